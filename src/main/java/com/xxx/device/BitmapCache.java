/*
 * Keeps one shared table of decoded bitmaps. Each bitmap is held through a soft reference, so the
 * garbage collector may reclaim it when memory runs short.
 */
package com.xxx.device;

import android.graphics.Bitmap;

import app.message.StringHelper;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public final class BitmapCache {
    public static BitmapCache instance;
    public final Hashtable cache = new Hashtable();

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public final void cacheBitmap(String dir, String url, Bitmap bitmap) {
        // The key comes from StringHelper.plus3 over dir, "&" and the url's last path segment, so
        // two urls in one dir that end in the same file name share an entry.
        this.cache.put(StringHelper.plus3(dir, "&", FileStorage.getFileName(url)), new SoftReference(bitmap));
    }
}
