/*
 * Turns per-file download outcomes into PicDownService counter updates. Each failure increments
 * errorCount, and the first failure shows a toast and posts message 1020 with obj 0, after which
 * errorReported blocks repeats. Each success increments finishedCount. When finished downloads
 * plus files already present equal the number of pending URLs, the service posts the total and
 * scans the files.
 */
package com.braneza.voguemini.service;

import android.os.Message;
import android.util.Log;

import com.braneza.voguemini.R;

import appmonitor.ipc.ActivityTracker;
import app.util3.CommonUtils;

import download.DownloadListener;

public final class PicDownListener implements DownloadListener {
    public final PicDownService service;

    public PicDownListener(PicDownService picDownService) {
        this.service = picDownService;
    }

    @Override
    public final void onError(Throwable th) {
        this.service.errorCount++;
        Log.e("error----", "error----" + th.getLocalizedMessage());
        Log.e("error----", "error----" + th.getCause());
        Log.e("error----", "error----" + th.getMessage());
        Log.e("error----", "error----" + th.getStackTrace().toString());
        Log.e("error----", "error----" + th.getStackTrace().toString());
        // errorCount is at least 1 here, so only errorReported decides; only the service
        // constructor sets it to false.
        if (this.service.errorCount > 0 && !this.service.errorReported) {
            PicDownService picDownService = this.service;
            CommonUtils.showToast(picDownService, picDownService.getString(R.string.str_web_down_pic_fail));
            Message message = new Message();
            message.what = 1020;
            message.obj = 0;
            ActivityTracker.post(message);
            this.service.errorReported = true;
        }
    }

    @Override
    public final void onFinish() {
        PicDownService picDownService = this.service;
        int finished = picDownService.finishedCount + 1;
        picDownService.finishedCount = finished;
        // Example: 5 URLs with 2 already on disk (successCount 2); the third successful download
        // makes 3 + 2 = 5, so scanFiles runs with 5.
        if (finished + this.service.successCount == this.service.pendingUrls.size()) {
            this.service.scanFiles(this.service.finishedCount + this.service.successCount);
        }
    }
}
