/*
 * Serves two roles, chosen by the constructor used. As a download task callback, it renames the
 * finished temporary file, can install it, and informs the downloader's listener. As a disk cache
 * editor, it hands out the entry's dirty file and commits the edit. The Object-typed fields are
 * cast per role, so onFinish and onError need the FileDownloader constructor, and getFile and
 * commit need the DiskCache one; other pairings fail with ClassCastException.
 */
package com.braneza.voguemini.utils.helper;

import com.braneza.voguemini.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import account.AccountHelper;
import app.context.ApplicationHolder;
import app.util3.CommonUtils;
import app.config4.AppConstants;
import app.disk.CacheEntry;
import app.disk.DiskCache;
import installer.ApkInstaller;
import app.navigation.FileUtils;
import task.TaskCallback;

/**
 * 缓存下载回调
 */
public final class FileDownloadCallback implements TaskCallback {
    public final Object entry;
    public final Object cache;
    public final Serializable tempName;
    public boolean showMessage;

    public FileDownloadCallback(FileDownloader cache, File file, String tempName, boolean showMessage) {
        this.cache = cache;
        entry = file;
        this.tempName = tempName;
        this.showMessage = showMessage;
    }

    public FileDownloadCallback(File entry, File tempFile, File file, boolean showMessage) {
        this.entry = entry;
        this.tempName = tempFile;
        this.cache = file;
        this.showMessage = showMessage;
    }

    public FileDownloadCallback(DiskCache cache, CacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
        // A new entry gets one written flag per cache value, which getFile sets. A readable entry
        // gets none, and getFile does not index the flags in that case.
        this.tempName = entry.readable ? null : new boolean[cache.valueCount];
    }

    @Override
    public void onFinish() {
        FileDownloader downloader = (FileDownloader) cache;
        String name = (String) tempName;
        File file = (File) entry;
        try {
            // The renamed file is then addressed inside AppConstants.downloadDir, so the rename
            // target is taken to lie there.
            FileUtils.rename(file, name);

            File renamedFile = new File(AppConstants.downloadDir, name);
            if (showMessage) {
                ApkInstaller.install(renamedFile, ApplicationHolder.getApplication());
                CommonUtils.showToast(AccountHelper.getTopActivity(), AccountHelper.getTopActivity().getResources().getString(R.string.str_file_path));
            }
            DownloadListener listener = downloader.listener;
            if (listener != null) {
                listener.onSuccess3(renamedFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DownloadListener listener = downloader.listener;
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * 下载失败
     */
    @Override
    public void onError(Throwable e) {
        DownloadListener listener = ((FileDownloader) cache).listener;
        if (listener != null) {
            listener.onFailure();
        }
    }

    public File getFile() {
        // Locks on the cache, so the editor check, flag update and directory check run as one step
        // against other code holding the same lock.
        synchronized (((DiskCache) cache)) {
            CacheEntry cacheEntry = (CacheEntry) entry;
            // Only the entry's current editor may fetch the file; any other caller gets
            // IllegalStateException.
            if (((CacheEntry) entry).currentEditor != this) {
                throw new IllegalStateException();
            } else {
                if (!cacheEntry.readable) {
                    ((boolean[]) (tempName))[0] = true;
                }

                File file = cacheEntry.dirtyFiles[0];
                // Recreates the cache directory if it has been removed, so the caller can write
                // the returned file.
                if (!((DiskCache) cache).directory.exists()) {
                    ((DiskCache) cache).directory.mkdirs();
                }

                return file;
            }
        }
    }

    public void commit() throws IOException {
        // Hands this editor to DiskCache.finishEdit with false; I/O failures propagate to the
        // caller.
        DiskCache.finishEdit((DiskCache) cache, this, false);
    }
}
