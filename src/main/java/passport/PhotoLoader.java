package passport;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.model.ApiClient;

import java.util.ArrayList;

/**
 * Public fields for photo loading; only the ApiClient context is set here.
 */
public final class PhotoLoader extends ApiClient {
    public ArrayList photos;
    public ContentResolver resolver;
    public String path;
    public Uri uri;

    public PhotoLoader(Context context) {
        super(context);
    }
}
