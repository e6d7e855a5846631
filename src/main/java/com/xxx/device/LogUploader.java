/*
 * Replays tracking urls saved as lines in files under the "loglistener" folder, sending each
 * through TrackSender.sendTrack on its own thread. The constructor starts that thread only when
 * the folder holds files. The loop then works through the files newest first, queues one file's
 * lines, sends one line per 100 ms pass, and deletes the file once its lines are used up. It stops
 * when no files remain or anything throws.
 */
package com.xxx.device;

import java.io.File;
import java.util.ArrayList;

public final class LogUploader implements Runnable {
    public static LogUploader instance;
    public final ArrayList pending = new ArrayList();
    public boolean running = true;
    /**
     * Name of the file whose lines are being sent, kept so it can be deleted after its last line
     * goes out.
     */
    public String lastName;
    public File[] logFiles;
    public Thread thread;
    /**
     * File names parsed as numbers, built on the first pass of the loop. A name that doesn't parse
     * counts as 0.
     */
    public ArrayList timestamps;

    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    private LogUploader() {
        try {
            File dir = new File(FileStorage.instance.rootDir, "loglistener");
            if (dir.exists() && dir.isDirectory()) {
                this.logFiles = dir.listFiles();
                // With no files, no thread starts and nothing is sent.
                if (this.logFiles.length > 0) {
                    this.running = true;
                    this.thread = new Thread(this);
                    this.thread.start();
                }
            }
        } catch (Exception e) {
        }
    }

    public final void run() {
        ArrayList pendingTracks;
        while (this.running) {
            try {
                if (this.timestamps == null) {
                    // log file names are timestamps; keep them newest first
                    this.timestamps = new ArrayList();
                    int l = this.logFiles.length;
                    for (int i = 0; i < l; i++) {
                        String fileName = this.logFiles[i].getName();
                        long t = 0;
                        try {
                            t = Long.parseLong(fileName);
                        } catch (Exception e) {
                        }
                        if (this.timestamps.size() == 0) {
                            this.timestamps.add(Long.valueOf(t));
                        } else {
                            boolean f = false;
                            int size = this.timestamps.size();
                            int j = 0;
                            while (true) {
                                if (j >= size) {
                                    break;
                                } else if (t >= ((Long) this.timestamps.get(j)).longValue()) {
                                    this.timestamps.add(j, Long.valueOf(t));
                                    f = true;
                                    break;
                                } else {
                                    j++;
                                }
                            }
                            if (!f) {
                                this.timestamps.add(Long.valueOf(t));
                            }
                        }
                    }
                }
                pendingTracks = this.pending;
                if (pendingTracks.size() != 0) {
                    // Only one line is sent per pass, so a 30-line file takes at least about 3
                    // seconds.
                    TrackSender.sendTrack((String) pendingTracks.remove(0));
                } else {
                    if (this.lastName != null) {
                        // The previous file is deleted only when its queue has drained, so every
                        // one of its lines is tried first.
                        FileStorage.instance.deleteFile("loglistener", this.lastName);
                    }
                    if (this.timestamps.size() <= 0) {
                        this.running = false;
                    } else {
                        this.lastName = "" + ((Long) this.timestamps.remove(0)).longValue();
                        String txt = FileStorage.instance.readText("loglistener", this.lastName);
                        int index = 0;
                        // Every split piece is queued as is, including empty lines between
                        // newlines.
                        if (txt != null && txt.length() > 0) {
                            String[] tracks = txt.split("\n");
                            int len = tracks.length;
                            while (true) {
                                if (index >= len) {
                                    break;
                                }
                                String track = tracks[index];
                                if (track != null) {
                                    pendingTracks.add(track);
                                }
                                index++;
                            }
                        }
                    }
                }
                Thread.sleep(100);
            } catch (Exception t) {
                // An exception anywhere, including an IOException from sendTrack, ends the thread
                // for good. Unsent lines and files stay on disk.
                this.running = false;
                return;
            }
        }
    }
}
