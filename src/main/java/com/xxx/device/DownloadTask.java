/*
 * Downloads one http resource into a category folder under FileStorage's root, then messages every
 * registered handler with the outcome. Handlers come from the constructor and from later
 * DownloadQueue merges, and all of them receive the same result. Success sends what 1 with the url
 * in obj, and failure sends what 2. A url that does not start with "http" is skipped, and no
 * handler gets a message.
 */
package com.xxx.device;

import android.os.Handler;
import android.os.Message;

import com.xxx.util.AdUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

public final class DownloadTask implements Runnable {
    public final String dir;
    public final HashSet handlers = new HashSet();
    public final String category;
    public String fileName;
    /**
     * When type is 3, the file is named after the url's last segment and then unzipped and renamed
     * to dir. For any other type, the download is saved under the name dir directly.
     */
    public final int type;
    public final String url;

    public DownloadTask(int type, String url, String category, String dir, Handler handler) {
        this.url = url;
        this.type = type;
        this.dir = dir;
        this.category = category;
        this.handlers.add(handler);
    }

    public final void run() {
        String category = this.category;
        String url = this.url;
        try {
            if (url.startsWith("http")) {
                String dir = this.dir;
                int type = this.type;
                try {
                    if (type == 3) {
                        this.fileName = FileStorage.getFileName(url);
                    } else {
                        this.fileName = dir;
                    }
                    String targetDir = FileStorage.instance.rootDir.getAbsolutePath() + File.separator + category;
                    String fileName = this.fileName;
                    try {
                        // The handler set goes into AdUtils.downloadFile too. A return code of 0
                        // is treated as success everywhere below.
                        int code = AdUtils.downloadFile(url, targetDir, fileName, this.handlers);
                        // Extraction happens only for a successful type-3 download, and its
                        // Boolean result is ignored, so handlers still get what 1 even if
                        // unzipping fails.
                        if (code == 0 && type == 3) {
                            FileStorage.instance.extractAndRename(category, this.fileName, dir);
                        }
                        Iterator it = this.handlers.iterator();
                        while (it.hasNext()) {
                            Handler handler = (Handler) it.next();
                            if (handler != null) {
                                Message msg = handler.obtainMessage();
                                if (code == 0) {
                                    msg.obj = url;
                                    msg.what = 1;
                                    System.out.println(url + " executed OK!");
                                } else {
                                    msg.what = 2;
                                    System.out.println(url + " executed fail!");
                                }
                                msg.sendToTarget();
                            }
                        }
                    } catch (Exception e) {
                        // An exception during the download or the notify loop makes every non-null
                        // handler receive what 2, with obj left unset.
                        e.printStackTrace();
                        for (Object o : this.handlers) {
                            Handler failHandler = (Handler) o;
                            if (failHandler != null) {
                                Message failMsg = failHandler.obtainMessage();
                                failMsg.what = 2;
                                failMsg.sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
