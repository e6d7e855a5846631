/*
 * Opens LayoutLoader's stream for the first parameter on a background thread and closes it unread.
 * Any failure is ignored, and the result is always null.
 */
package com.xxx.tracking;

import android.os.AsyncTask;

import com.xxx.domain.LayoutLoader;

import java.io.InputStream;

public final class SendTrackTask extends AsyncTask {
    public final Object doInBackground(Object[] params) {
        String[] urls = (String[]) params;
        try {
            InputStream stream = LayoutLoader.openStream(urls[0]);
            if (stream != null) {
                stream.close();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
