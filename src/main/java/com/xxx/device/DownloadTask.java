package com.xxx.device;

import android.os.Handler;
import android.os.Message;

import com.xxx.util.AdUtils;

import java.io.File;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;

public final class DownloadTask implements Runnable {
    public final String dir;
    public final HashSet handlers = new HashSet();
    public final String category;
    public String fileName;
    public final int type;
    public final String url;

    public DownloadTask(int type2, String url2, String category2, String dir2, Handler handler) {
        this.url = url2;
        this.type = type2;
        this.dir = dir2;
        this.category = category2;
        this.handlers.add(handler);
    }

    public final void run() {
        String url2 = this.category;
        String url3 = this.url;
        try {
            if (url3.startsWith("http")) {
                String dir2 = this.dir;
                int type2 = this.type;
                try {
                    if (type2 == 3) {
                        this.fileName = FileStorage.getFileName(url3);
                    } else {
                        this.fileName = dir2;
                    }
                    String str = FileStorage.instance.rootDir.getAbsolutePath() + File.separator + url2;
                    String fileName2 = this.fileName;
                    try {
                        int code = AdUtils.downloadFile(url3, str, fileName2, this.handlers);
                        if (code == 0 && type2 == 3) {
                            FileStorage.instance.extractAndRename(url2, this.fileName, dir2);
                        }
                        Iterator it = this.handlers.iterator();
                        while (it.hasNext()) {
                            Handler handler = (Handler) it.next();
                            if (handler != null) {
                                Message msg = handler.obtainMessage();
                                if (code == 0) {
                                    msg.obj = url3;
                                    msg.what = 1;
                                    PrintStream printStream = System.out;
                                    StringBuilder append = new StringBuilder().append(url3);
                                    printStream.println(append.append(" executed OK!").toString());
                                } else {
                                    msg.what = 2;
                                    PrintStream printStream2 = System.out;
                                    StringBuilder append2 = new StringBuilder().append(url3);
                                    printStream2.println(append2.append(" executed fail!").toString());
                                }
                                msg.sendToTarget();
                            }
                        }
                    } catch (Exception e) {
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
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
