/*
 * Finds an image for a WebImageView off the UI thread by trying the in-memory BitmapCache, then
 * the file cache, then the network. Any bitmap found is posted to the view's handler, which sets
 * it on the UI thread. A bitmap fetched from the network is also stored in memory and on disk.
 */
package com.xxx.banner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.xxx.device.BitmapCache;
import com.xxx.device.FileStorage;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

final class ImageLoadThread extends Thread {
    private final WebImageView owner;
    private final String cacheKey;
    private final String url;

    ImageLoadThread(WebImageView owner, String cacheKey, String url) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.url = url;
    }

    @Override
    public void run() {
        final String netPath = url;
        final BitmapCache cache = BitmapCache.getInstance();
        final String ownerUrl = owner.url;
        Bitmap bitmap = null;
        // Look in memory first, then in the file cache
        if (cacheKey != null) {
            final String fileName = FileStorage.getFileName(cacheKey);
            // Memory entries are keyed as the owner URL, "&", then the file name; owner URL "a"
            // and file name "b" give "a&b".
            final String key = ownerUrl + "&" + fileName;
            final Hashtable bitmaps = cache.cache;
            if (bitmaps.containsKey(key)) {
                // Entries are soft references, so get() returns null once the collector has
                // cleared them, and the lookup falls through to the file cache.
                bitmap = (Bitmap) ((SoftReference) bitmaps.get(key)).get();
            }
            if (bitmap == null) {
                try {
                    bitmap = FileStorage.instance.readBitmap(ownerUrl, fileName);
                    if (bitmap != null) {
                        cache.cacheBitmap(ownerUrl, fileName, bitmap);
                    }
                } catch (OutOfMemoryError | Exception e) {
                }
            }
        }
        final Handler handler = owner.handler;
        if (bitmap == null) {
            // The counter lives on the view, and each null result costs one attempt and waits 30
            // seconds before the next.
            owner.retryCount = 3;
            while (owner.retryCount > 0) {
                try {
                    bitmap = WebImageView.downloadBitmap(owner, netPath);
                    if (bitmap == null) {
                        owner.retryCount--;
                        Thread.sleep(30000);
                    } else {
                        owner.retryCount = 0;
                        // The network copy goes into memory under netPath, not under the file name
                        // used for the lookup above.
                        BitmapCache.getInstance().cacheBitmap(owner.url, netPath, bitmap);
                        final Message msg = new Message();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                        // The format follows the URL's extension, compared without regard to case:
                        // ".../a.png" is saved as PNG and ".../a.jpg" as JPEG.
                        if (".PNG".equalsIgnoreCase(netPath.substring(netPath.lastIndexOf(".")))) {
                            FileStorage.instance.saveBitmap(owner.url, cacheKey, bitmap, Bitmap.CompressFormat.PNG);
                        } else {
                            FileStorage.instance.saveBitmap(owner.url, cacheKey, bitmap, Bitmap.CompressFormat.JPEG);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            final Message msg = new Message();
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }
    }
}
