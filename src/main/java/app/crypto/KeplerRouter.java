package app.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * One request to open a shop page in the shop app: the context it starts from, the handler
 * that falls back to the web page, the cancel state and the listener told before the app opens.
 */
public final class KeplerRouter {
    public Object context;
    public Object resultHandler;
    public Object state;
    public Object openListener;

    /**
     * Opens the url in the app that handles its scheme, in a new task (flags 0x30000000).
     */
    public static void openApp(KeplerRouter router, String url) {
        Context context = (Context) router.context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(0x30000000);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
