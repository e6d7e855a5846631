/*
 * Holds the parts of a media query (projection, content resolver, selection and content URI) in
 * public fields set by callers.
 */
package passport;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.model.ApiClient;

import java.util.ArrayList;

public final class PhotoLoader extends ApiClient {
    public ArrayList projection;
    public ContentResolver contentResolver;
    public String selection;
    public Uri contentUri;

    public PhotoLoader(Context context) {
        super(context);
    }
}
