/*
 * Reports page analytics through the shared PageRecorder and an EventSender. onPageDisappear holds
 * the recorder's lock while it builds an event from the page's recorded info: time shown,
 * referrer, stored properties, and the spm and scm values from the page URI. It sends the event,
 * then resets the recorder's per-page state. onPageAppear only removes the page from the recorder.
 * recordAppDisplay sends an app display event with the time since appStartTime and since its own
 * previous call.
 */
package app.tracking;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.EventSender;
import app.analytics.PageEventBuilder;
import app.analytics.PageInfo;
import app.analytics.PageRecorder;
import app.analytics.PermissionDialogInfo;
import app.config.TtidConfig;
import app.event.EventBuilder;
import app.monitor.Logger;
import app.session.PageSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PageTracker {
    /**
     * recordAppDisplay reads this as its elapsedRealtime baseline; nothing in this class assigns
     * it.
     */
    public long appStartTime;
    /**
     * Holds the elapsedRealtime of the previous recordAppDisplay call, and is 0 before the first
     * call.
     */
    public long lastDisplayTime;

    public final void onPageDisappear(Activity page) {
        PageRecorder record = PageRecorder.instance;
        // When the recorder's enabled flag is true, the method returns without sending or clearing
        // anything.
        if (record.enabled) {
            return;
        }
        synchronized (record) {
            if (page != null) {
                if (record.currentInfo != null) {
                    PageInfo pageInfo = record.getPageInfo(page);
                    if (pageInfo.appeared) {
                        // Time the page was shown: e.g. appeared at 10000 ms and now 13500 ms
                        // gives 3500.
                        long elapsedRealtime = SystemClock.elapsedRealtime() - pageInfo.appearTime;
                        if (pageInfo.uri == null && page.getIntent() != null) {
                            pageInfo.uri = page.getIntent().getData();
                        }
                        String pageName = pageInfo.pageName;
                        String referPage = pageInfo.referPage;
                        if (referPage == null || referPage.length() == 0) {
                            referPage = "-";
                        }
                        // The recorder's shared params map is filled in place and replaced after
                        // sending, so its values do not carry over to the next page.
                        Map<String, String> properties = record.params;
                        if (properties == null) {
                            properties = new HashMap<String, String>();
                        }
                        HashMap<String, String> pageProperties = pageInfo.properties;
                        if (pageProperties != null) {
                            properties.putAll(pageProperties);
                        }
                        Uri currentPageUri = pageInfo.uri;
                        if (currentPageUri != null) {
                            try {
                                Map<String, String> trackingParams = new HashMap<String, String>();
                                String spm = currentPageUri.getQueryParameter("spm");
                                // When spm is missing, the whole URI is URL-decoded once and
                                // parsed again, so a percent-encoded query such as spm%3Da.b
                                // yields spm a.b.
                                if (TextUtils.isEmpty(spm)) {
                                    try {
                                        currentPageUri = Uri.parse(URLDecoder.decode(currentPageUri.toString(), "UTF-8"));
                                        spm = currentPageUri.getQueryParameter("spm");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!TextUtils.isEmpty(spm)) {
                                    // Only report spm when it differs from the last one seen for this page
                                    if (!record.spmByActivity.containsKey(page) || !spm.equals(record.spmByActivity.get(page))) {
                                        trackingParams.put("spm", spm);
                                        // The map is keyed by activity instance, so spm a.b is
                                        // sent on an activity's first disappear and dropped on a
                                        // second one with the same value.
                                        record.spmByActivity.put(page, spm);
                                    }
                                }
                                String scm = currentPageUri.getQueryParameter("scm");
                                if (!TextUtils.isEmpty(scm)) {
                                    trackingParams.put("scm", scm);
                                }
                                // Picks the first ttid value containing neither "@" nor "%40".
                                // Finding one only triggers a TtidConfig refresh; the value is not
                                // added to the event.
                                List<String> ttids = currentPageUri.getQueryParameters("ttid");
                                String extraTtid = null;
                                if (ttids != null) {
                                    for (String ttid : ttids) {
                                        if (!ttid.contains("@") && !ttid.contains("%40")) {
                                            extraTtid = ttid;
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(extraTtid)) {
                                    TtidConfig.instance.refresh();
                                }
                                // URI values go in last, so they replace same-named keys from the
                                // recorder or page properties.
                                if (trackingParams.size() > 0) {
                                    properties.putAll(trackingParams);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        EventBuilder event = new PageEventBuilder();
                        if (!TextUtils.isEmpty(pageName)) {
                            event.put("_field_page", pageName);
                        }
                        event.put("_field_event_id", "2001");
                        event.put("_field_arg3", "0");
                        if (!TextUtils.isEmpty(referPage)) {
                            event.put("_field_arg1", referPage);
                        }
                        // Overwrites the "0" set above and clamps negatives: -20 ms is sent as
                        // "0", 3500 ms as "3500".
                        event.put("_field_arg3", "" + (elapsedRealtime < 0L ? 0L : elapsedRealtime));
                        ((HashMap<String, String>) event.properties).putAll(properties);
                        PageSession.current.pageName = pageName;
                        EventSender requestSender = PermissionDialogInfo.getInstance().getSender();
                        // Without a sender, the event is dropped and an error is logged; the
                        // recorder is reset either way.
                        if (requestSender != null) {
                            requestSender.send(event.build());
                        } else {
                            Logger.error("Record page event error",
                                    "Fatal Error,must call setRequestAuthentication method first.");
                        }
                    } else {
                        Logger.error("UT", "Please call pageAppear first(" + PageRecorder.describe(page) + ").");
                    }
                    // Also runs when the page never appeared, so a disappear without a matching
                    // appear still clears the page and its params.
                    record.params = new HashMap<String, String>();
                    record.clearActivity(page);
                    record.currentInfo = null;
                }
            } else {
                Logger.error("pageDisAppear", "The page object should not be null");
            }
        }
    }

    public final void onPageAppear(Activity page) {
        PageRecorder record = PageRecorder.instance;
        // Runs only when enabled is false, and holds the same lock as onPageDisappear while it
        // removes the page.
        if (!record.enabled) {
            synchronized (record) {
                record.removePage(page);
            }
        }
    }

    public final void recordAppDisplay() {
        long now = SystemClock.elapsedRealtime();
        // When this duration is 0 or negative, no event is sent, but lastDisplayTime is still
        // updated.
        long displayDuration = now - appStartTime;
        // Waits until no other thread holds the config instance's lock
        synchronized (TtidConfig.instance) {
        }
        long interval = 0L;
        if (displayDuration > 0L) {
            // On the first call lastDisplayTime is 0, so interval stays 0. Later, e.g. last
            // display at 5000 ms and now 8000 ms, interval is 3000.
            if (interval != lastDisplayTime) {
                interval = SystemClock.elapsedRealtime() - lastDisplayTime;
            }
            String argDisplay = app.message.StringHelper.concatWithLong("", displayDuration);
            String argInterval = app.message.StringHelper.concatWithLong("", interval);
            String argTag = null;
            EventBuilder event = new app.sdk.base.IntBaseAdapter(1);
            if (!TextUtils.isEmpty("UT")) {
                event.put("_field_page", "UT");
            }
            event.put("_field_event_id", "1010");
            if (!TextUtils.isEmpty(argDisplay)) {
                event.put("_field_arg1", argDisplay);
            }
            if (!TextUtils.isEmpty(argInterval)) {
                event.put("_field_arg2", argInterval);
            }
            if (!TextUtils.isEmpty(argTag)) {
                event.put("_field_arg3", argTag);
            }
            EventSender sender = PermissionDialogInfo.getInstance().getSender();
            if (sender != null) {
                sender.send(event.build());
            } else {
                app.monitor.Logger.error("Record app display event error", "Fatal Error,must call setRequestAuthentication method first.");
            }
        }
        // Updated after every call, including calls that send nothing.
        lastDisplayTime = SystemClock.elapsedRealtime();
    }
}
