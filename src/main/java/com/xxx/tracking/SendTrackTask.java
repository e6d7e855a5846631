package com.xxx.tracking;

import android.os.AsyncTask;

import com.xxx.domain.LayoutLoader;

public final class SendTrackTask extends AsyncTask {
    public final Object doInBackground(Object[] params) {
        String[] params2 = (String[]) params;
        try {
            LayoutLoader.openStream(params2[0]);
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
