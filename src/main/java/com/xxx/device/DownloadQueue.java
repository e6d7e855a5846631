/*
 * Keeps one shared FIFO of download tasks plus a set of their urls, so each url is queued at most
 * once. A repeat request for a queued url adds its handlers to the existing task instead of adding
 * a second task. DownloadWorker takes tasks from the head and drops their urls from the set, so a
 * url can be queued again while it downloads.
 */
package com.xxx.device;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public final class DownloadQueue {
    public static DownloadQueue instance;
    public final LinkedList tasks = new LinkedList();
    /**
     * Mirrors the urls of the tasks in the list and is guarded by its own monitor. DownloadWorker
     * removes from it under the tasks lock only.
     */
    public final HashSet urls = new HashSet();

    private DownloadQueue() {
    }

    public static synchronized DownloadQueue getInstance() {
        DownloadQueue downloadQueue;
        synchronized (DownloadQueue.class) {
            if (instance == null) {
                instance = new DownloadQueue();
            }
            downloadQueue = instance;
        }
        return downloadQueue;
    }

    /**
     * Returns true when the url was already present, which is the opposite of what the name
     * suggests. It records the url only when it is new.
     */
    public final boolean addIfAbsent(String url) {
        synchronized (this.urls) {
            if (this.urls.contains(url)) {
                return true;
            }
            System.out.println("下载管理器增加下载任务：" + url);
            this.urls.add(url);
            return false;
        }
    }

    public final void enqueue(DownloadTask downloadTask) {
        LinkedList linkedList;
        synchronized (this.tasks) {
            // Both the check and the add run inside the tasks lock, so two threads can't both
            // queue the same url.
            if (addIfAbsent(downloadTask.url)) {
                Iterator it = this.tasks.iterator();
                while (true) {
                    if (it.hasNext()) {
                        DownloadTask queued = (DownloadTask) it.next();
                        if (TextUtils.equals(queued.url, downloadTask.url)) {
                            // Merging the handlers lets one download notify every requester of
                            // that url.
                            queued.handlers.addAll(downloadTask.handlers);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else {
                linkedList = this.tasks;
                linkedList.addLast(downloadTask);
            }
        }
    }
}
