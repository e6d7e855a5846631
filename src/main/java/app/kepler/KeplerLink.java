package app.kepler;

import android.content.Context;

/**
 * One shop link to open: the page it opens from, the url and its open parameters, the loading
 * dialog shown meanwhile and the flag that cancels it.
 */
public final class KeplerLink {
    public Context context;
    public Object url;
    public Object params;
    public Object loadingDialog;
    public Object cancelFlag;
}
