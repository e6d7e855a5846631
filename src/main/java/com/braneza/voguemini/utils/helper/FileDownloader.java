/*
 * Starts an asynchronous download of a URL into the app's download directory, saved as "down_"
 * followed by the URL's last path segment. It returns early with no listener call when the URL is
 * empty or the network is unavailable; otherwise it signals start on the listener, prepares the
 * target file and its parent directories, and enqueues a Retrofit download whose body
 * DownloadResponseCallback writes to that path and whose outcome goes to a FileDownloadCallback
 * holding this downloader. An exception during setup is reported to the listener as a failure.
 */
package com.braneza.voguemini.utils.helper;

import android.text.TextUtils;

import com.brilavo.tdframework.http.service.ApiService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.context.ApplicationHolder;
import app.config4.AppConstants;
import app.network.NetworkUtils;
import download.DownloadResponseCallback;
import net.torranor.StandardNetConfig;
import network.HttpClient;
import app.network2.RetrofitManager;
import app.request2.ApiCaller;
import app.navigation.FileUtils;

public final class FileDownloader {
    /**
     * Optional; when null, start and failure simply go unreported from this class.
     */
    public DownloadListener listener;

    public final void download(String url, boolean callbackFlag) {
        if (TextUtils.isEmpty((CharSequence)url)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ApplicationHolder.getApplication())) {
            return;
        }
        DownloadListener retryManager = this.listener;
        if (retryManager != null) {
            retryManager.start();
        }
        try {
            String fileName = "";
            if (!FileUtils.isBlank(url)) {
                int separatorIndex = url.lastIndexOf(File.separator);
                fileName = separatorIndex == -1 ? url : url.substring(separatorIndex + 1);
            }
            File targetFile = new File(AppConstants.downloadDir + File.separator + "down_" + fileName);
            File checkedFile = null;
            if (!FileUtils.isBlank(AppConstants.downloadDir + File.separator + "down_" + fileName)) {
                checkedFile = new File(AppConstants.downloadDir + File.separator + "down_" + fileName);
            }
            // When the file is missing, parent directories are created and then an empty file; an
            // existing file is left as it is.
            if (checkedFile != null) {
                if (checkedFile.exists()) {
                    checkedFile.isFile();
                } else {
                    File parentDir = checkedFile.getParentFile();
                    // parentDir is nulled when it exists but isn't a directory, or mkdirs fails,
                    // which skips createNewFile; the download is still enqueued either way.
                    if (parentDir != null && !(parentDir.exists() ? parentDir.isDirectory() : parentDir.mkdirs())) {
                        parentDir = null;
                    }
                    if (parentDir != null) {
                        try {
                            checkedFile.createNewFile();
                        }
                        catch (IOException iOException) {
                            iOException.printStackTrace();
                        }
                    }
                }
            }
            // waits until ApiCaller's lock is free
            synchronized (ApiCaller.class) {
            }
            HttpClient.getInstance();
            RetrofitManager.getInstance().getRetrofit(
                    "https://down/",
                    new StandardNetConfig(),
                    false)
                    .create(ApiService.class)
                    .httpDown(url, new HashMap<>())
                    .enqueue(new DownloadResponseCallback(
                            targetFile.getAbsolutePath(),
                            new FileDownloadCallback(this, targetFile, fileName, callbackFlag)));
        }
        catch (Exception exception) {
            // Only failures while setting up land here; errors of the request itself come back
            // through the enqueued callback.
            DownloadListener failedListener = this.listener;
            if (failedListener != null) {
                failedListener.onFailure();
            }
            return;
        }
    }
}
