package com.google.common.util.concurrent;

/**
 * An upload run on the uploader's executor: the task of its kind (see MultiTaskRunnable; 14 posts a statistics
 * report) with the address and the body to send.
 */
public final class UploadTask implements Runnable {
    public final MultiTaskRunnable task;

    public UploadTask(String url, int kind, String body, boolean flag) {
        this.task = new MultiTaskRunnable(url, kind, body, flag);
    }

    @Override
    public void run() {
        task.run();
    }
}
