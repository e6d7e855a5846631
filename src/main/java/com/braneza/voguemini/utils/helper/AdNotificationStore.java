/*
 * One object plays several roles, chosen by what the caller puts in its four untyped fields, and
 * most methods cast those fields to the types their role needs, so calling a method from the wrong
 * role throws ClassCastException. As an event store, slot is an AtomicLong key counter, store a
 * CopyOnWriteArrayList of keys in insertion order, holder a ConcurrentHashMap from key to encoded
 * bytes, and code the largest batch size. As an ad notification holder, slot is a Context, code
 * the notification id, store the Notification and holder a Disposable. As a file chooser
 * permission callback, store is a FileChooserClient, holder the chooser params and code picks
 * which picker opens.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import account.AccountState;
import io.reactivex.disposables.Disposable;
import logging.LogUtils;
import app.passport.PassportManager;
import permission.PermissionCallback;
import record.StoreRecord;
import store.EventStore;
import store.RecordCodec;
import app.navigation.DialogHelper;
import app.ui.dialog.FileChooserClient;

public final class AdNotificationStore
implements PermissionCallback,
EventStore {
    public Object slot;
    /**
     * Batch limit, pending notification id or chooser mode, depending on the role; in the
     * notification role 0 means nothing is pending.
     */
    public int code;
    public Object holder;
    public Object store;
    // Tracker role: the work held back while offline, run when tracking restarts online.
    public final AccountState accountState = new AccountState();

    @Override
    public com.alibaba.mtl.appmonitor.repo.EventRepo loadBatch() {
        LinkedList<Long> linkedList = new LinkedList<Long>();
        ArrayList<StoreRecord> arrayList = new ArrayList<StoreRecord>();
        // The batch is the smaller of the stored count and code, e.g. 5 stored keys with code 3
        // reads list positions 0 to 2, which are the three oldest because put appends.
        int pieceCount = (int)this.count();
        if (pieceCount > this.code) {
            pieceCount = this.code;
        }
        for (int index = 0; index < pieceCount; ++index) {
            Long key = (Long)((CopyOnWriteArrayList)this.store).get(index);
            if (key == null) continue;
            StoreRecord storeRecord = new StoreRecord();
            // The bytes are looked up by the key from the list and decoded back into the record's
            // data, reversing the encoding done in put.
            byte[] byArray = (byte[])((ConcurrentHashMap)this.holder).get(key);
            storeRecord.setData(RecordCodec.decode(byArray));
            LogUtils.logVerboseFormatted("MemoryStore", " current key " + key + " payload " + storeRecord);
            // Keys are gathered alongside records so the repo carries exactly which entries this
            // batch covers.
            linkedList.add(key);
            arrayList.add(storeRecord);
        }
        return new com.alibaba.mtl.appmonitor.repo.EventRepo(arrayList, linkedList, 2);
    }

    @Override
    public long count() {
        return ((CopyOnWriteArrayList)this.store).size();
    }

    /**
     * Drops the held ad notification without showing it, for example once the platform reports
     * that id as gone.
     */
    public void cancelAdNotification(int notifyId) {
        // Only the pending id itself clears state; a zero, negative or different id leaves
        // everything untouched.
        if (notifyId > 0 && this.code > 0 && notifyId == this.code) {
            this.code = 0;
            this.store = null;
            Disposable disposable = (Disposable)this.holder;
            if (disposable != null) {
                try {
                    disposable.dispose();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                finally {
                    // Cleared in finally so a dispose that throws still leaves no Disposable
                    // behind.
                    this.holder = null;
                }
            }
            DebugLogger.d("AdNotification", "clean ad notification, notifyId:" + notifyId);
        }
    }

    /**
     * Posts the held notification again under its original id, then forgets it.
     */
    public void reshowAdNotification() {
        if (this.code > 0 && (Notification) this.store != null) {
            try {
                // slot must hold a Context in this role; it supplies the system notification
                // service.
                NotificationManager notificationManager = (NotificationManager)((Context) this.slot).getSystemService("notification");
                notificationManager.notify(this.code, (Notification) this.store);
                // Reports the post to the analytics push helper with the same id and notification
                // as the real notify call.
                PushAutoTrackHelper.onNotify(notificationManager, this.code, (Notification) this.store);
                DebugLogger.d("AdNotification", "again show old ad notification, notifyId:" + this.code);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                com.alibaba.fastjson.parser.AppSupport.logErrorMessage(exception, new StringBuilder("again show old ad notification error:"),
                        "AdNotification");
            }
            // State is cleared whether or not the repost succeeded, so a held notification is
            // shown again at most once.
            this.code = 0;
            this.store = null;
            Disposable disposable = (Disposable)this.holder;
            if (disposable != null) {
                try {
                    disposable.dispose();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                finally {
                    this.holder = null;
                }
            }
        }
    }

    @Override
    public void onGranted() {
        // Runs after the storage permission is granted and opens the picker the pending web file
        // chooser asked for.
        WebChromeClient.FileChooserParams fileChooserParams = (WebChromeClient.FileChooserParams) this.holder;
        Context context = (Context) this.slot;
        FileChooserClient fileChooserClient = (FileChooserClient) this.store;
        // Mode 3 opens the system image gallery with request code 101; any other mode uses the
        // intent built from the chooser params with request code 100, and the result comes back to
        // the activity under that code.
        if (this.code == 3) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fileChooserClient.activity.startActivityForResult(intent, 101);
        } else {
            try {
                Intent intent = fileChooserParams.createIntent();
                ((Activity) context).startActivityForResult(intent, 100);
            }
            catch (ActivityNotFoundException activityNotFoundException) {
                // No app can handle the chooser intent, so the client's pending file path callback
                // is reset instead of waiting for a result that never comes.
                fileChooserClient.resetFilePathCallback();
            }
        }
    }

    @Override
    public void attach(PassportManager passportManager) {
        passportManager.refresh();
    }

    @Override
    public void onDenied() {
        // The tip is shown on the chooser client's activity, so store must hold the
        // FileChooserClient here too.
        DialogHelper.showPermissionTip(((FileChooserClient) this.store).activity, "拍照上传需要存储权限");
    }

    @Override
    public void put(StoreRecord storeRecord) {
        // The counter's getAndIncrement hands out each key once, so keys rise in insertion order
        // and match the list order loadBatch relies on.
        byte[] byArray = RecordCodec.encode(storeRecord.data);
        long key = ((AtomicLong) this.slot).getAndIncrement();
        ((CopyOnWriteArrayList) this.store).add(Long.valueOf(key));
        ((ConcurrentHashMap) this.holder).put(key, byArray);
    }

    @Override
    public boolean delete(long key) {
        // Succeeds only if the key was in both the list and the map; && short-circuits, so a key
        // absent from the list leaves the map untouched.
        return ((CopyOnWriteArrayList) this.store).remove(Long.valueOf(key)) && ((ConcurrentHashMap) this.holder).remove(Long.valueOf(key)) != null;
    }
}
