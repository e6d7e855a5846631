package device.id;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class ProviderIdSource implements IdSource {
    public final String authority;
    public final String path;
    public boolean checked;
    public boolean resolved;
    public static String cachedValue;

    public ProviderIdSource(String authority, String path) {
        checked = false;
        this.authority = authority;
        this.path = path;
    }

    @Override
    public final String getId(Context context) {
        if (TextUtils.isEmpty(cachedValue)) {
            try {
                Uri uri = Uri.parse("content://" + authority + "/" + path);
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        // On an empty cursor moveToFirst fails and getString throws, so the catch
                        // sets the cached value to null and the next call queries again.
                        cursor.moveToFirst();
                        cachedValue = cursor.getString(cursor.getColumnIndex("value"));
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Throwable ignored) {
                cachedValue = null;
            }
        }

        return cachedValue;
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }

    @Override
    public final boolean isInstalled(Context context) {
        if (checked) {
            return resolved;
        }

        if (context == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // A null PackageManager or an unresolved authority counts as not installed.
            resolved = packageManager != null && packageManager.resolveContentProvider(authority, 0) != null;
        } catch (Throwable ignored) {
            resolved = false;
        }
        checked = true;
        return resolved;
    }
}
