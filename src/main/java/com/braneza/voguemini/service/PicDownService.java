/*
 * IntentService that saves pictures named by a web page into VogueMini/pic on external storage and
 * has them media-scanned. onHandleIntent reads the "data" list and "baseUrl", then hands the
 * service and the list to PermissionRequester along with the image permission. downloadAll parses
 * the list and counts files already on disk. It then downloads the rest on a separate thread and
 * passes each result to a PicDownListener on the main thread. The counters and scannedFiles are
 * shared between this class and that listener, and scanFiles posts the total as message 1019
 * before scanning each collected file.
 */
package com.braneza.voguemini.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.os.Message;
import android.util.Log;

import com.braneza.voguemini.R;

import app.context.ApplicationHolder;
import appmonitor.ipc.ActivityTracker;

import dialoginfo.PermissionDialogInfo;
import download.Downloader;

import installer.ApkInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import permission.PermissionRequester;

public class PicDownService extends IntentService {
    /**
     * Every URL given to downloadAll is appended here and the list is not cleared between calls;
     * its size is the target the listener compares against.
     */
    public ArrayList pendingUrls;
    public String baseUrl = "";
    public int successCount;
    public int finishedCount;
    public boolean errorReported;
    public int errorCount;
    public HashSet scannedFiles;

    /**
     * Posts 1019 with the count, scans each collected file with the application context, and
     * empties scannedFiles in the finally block even if a scan throws.
     */
    public final void scanFiles(int totalCount) {
        Message message = new Message();
        message.what = 1019;
        message.obj = totalCount;
        ActivityTracker.post(message);
        Log.e("what------", "fileList=" + this.scannedFiles.toString() + "  size=" + this.scannedFiles.size());
        try {
            for (File fFile : (HashSet<File>) this.scannedFiles) {
                Log.e("what------", "------do scanner------" + fFile.getAbsolutePath());
                ApkInstaller.scanFile(fFile, ApplicationHolder.getApplication());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.scannedFiles.clear();
        }
    }

    /**
     * Reduces the URL's last path segment to a bare file name, or returns null when it is missing,
     * empty, "." or "..". Example: a path ending in /a/b.jpg gives "b.jpg", and one ending in /..
     * gives null, so the caller falls back to the URL's hash code as the name.
     */
    private static String lastSegment(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        name = name == null ? null : new File(name).getName();
        return name == null || name.isEmpty() || name.equals(".") || name.equals("..") ? null : name;
    }

    /**
     * Downloads the pictures that a page names in "wjkztdownload://a.jpg,b.jpg" (names relative to
     * baseUrl, or full URLs) into VogueMini/pic; pictures already there count as done.
     */
    public final void downloadAll(String data) {
        // Takes everything after the first "://", URL-decodes it and splits it on commas; null
        // data gives an empty list. Without "://", indexOf returns -1, so parsing starts at index
        // 2.
        String list = data == null ? "" : Uri.decode(data.substring(data.indexOf("://") + 3));
        final ArrayList<String> urls = new ArrayList<>();
        for (String name : list.split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                // Names starting with "http" stay as full URLs; other names are appended to
                // baseUrl with no separator added, so "a.jpg" with a baseUrl ending in "/img/"
                // becomes ".../img/a.jpg".
                urls.add(name.trim().startsWith("http") ? name.trim() : baseUrl + name.trim());
            }
        }
        final File dir = new File(Environment.getExternalStorageDirectory(), "VogueMini" + File.separator + "pic");
        final PicDownListener listener = new PicDownListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                pendingUrls.addAll(urls);
                ArrayList<String> missing = new ArrayList<>();
                for (String url : urls) {
                    String name = lastSegment(url);
                    // The local name must match the one used for the download below, so that a
                    // later call finds this file already present.
                    File file = new File(dir, name == null ? String.valueOf(url.hashCode()) : name);
                    if (file.exists()) {
                        successCount++;
                        scannedFiles.add(file);
                    } else {
                        missing.add(url);
                    }
                }
                // Everything was already on disk, so scan now, because no download will reach the
                // listener's onFinish; with nothing present and nothing missing, nothing is
                // scanned.
                if (missing.isEmpty() && successCount > 0) {
                    scanFiles(successCount);
                }
                for (final String url : missing) {
                    String name = lastSegment(url);
                    // Downloads run one after another on this thread; a null result is reported to
                    // the listener as a failure.
                    final File saved = Downloader.download(url, dir, name == null ? String.valueOf(url.hashCode()) : name);
                    // the listener's callbacks (toast, counters, scan) run on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (saved == null) {
                                listener.onError(new Exception("download failed: " + url));
                            } else {
                                scannedFiles.add(saved);
                                listener.onFinish();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // pendingUrls persists across intents, while scannedFiles starts empty for each one.
        if (this.pendingUrls == null) {
            this.pendingUrls = new ArrayList();
        }
        this.scannedFiles = new HashSet();
        String imgArray = intent.getStringExtra("data");
        this.baseUrl = intent.getStringExtra("baseUrl");
        PermissionDialogInfo settingsDesc = new PermissionDialogInfo(this, imgArray);
        PermissionDialogInfo dialogDesc = new PermissionDialogInfo(getResources().getString(R.string.premission_image), getResources().getString(R.string.premission_image_info));
        // From API 33 the media-images permission is requested; on older versions, the storage
        // permission group.
        String permission = android.os.Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission_group.STORAGE;
        PermissionRequester.request(settingsDesc, dialogDesc, permission);
    }

    public PicDownService() {
        // Names the IntentService worker thread.
        super("PicDownService");
        this.baseUrl = "";
        this.errorReported = false;
    }
}
