package provider.query;

import android.net.Uri;

/**
 * What to ask a content provider: the URI, the columns, the row filter and its arguments, and
 * the order.
 */
public final class ProviderQuery {
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
}
