/*
 * Pulls tasks from DownloadQueue's head and runs them on a single-thread executor, so downloads
 * happen one at a time. When the queue is empty it polls again every 200 ms. Setting stopped ends
 * the loop, shuts down the executor and clears the static running flag.
 */
package com.xxx.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadWorker implements Runnable {
    public static boolean running = false;
    /**
     * With one thread, queued tasks download in FIFO order and never overlap.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public final DownloadQueue queue = DownloadQueue.getInstance();
    public boolean stopped = false;

    public DownloadWorker() {
        running = true;
    }

    public final void run() {
        DownloadTask task;
        while (!this.stopped) {
            DownloadQueue downloadQueue = this.queue;
            synchronized (downloadQueue.tasks) {
                if (downloadQueue.tasks.size() > 0) {
                    System.out.println("下载管理器增加下载任务：取出任务");
                    task = (DownloadTask) downloadQueue.tasks.removeFirst();
                    // The url is dropped when the task is taken, not when it finishes, so
                    // DownloadQueue can accept the same url again mid-download.
                    downloadQueue.urls.remove(task.url);
                } else {
                    task = null;
                }
            }
            if (task != null) {
                this.executor.execute(task);
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.stopped) {
            // shutdown lets tasks already handed to the executor finish but accepts no new ones.
            this.executor.shutdown();
            running = false;
        }
    }
}
