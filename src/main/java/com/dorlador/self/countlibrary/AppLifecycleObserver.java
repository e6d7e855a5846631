/*
 * Sends Snowplow self-describing events for foreground sessions, but only while tracker is
 * non-null. onResume records the resume time and sends app_start, with a context entity carrying
 * the first-time flag and download channel. onPause sends app_end with the time elapsed since that
 * resume. The two callbacks share resumeTime, isFirstTime and hasResumed, and the other lifecycle
 * callbacks only delegate to the defaults.
 */
package com.dorlador.self.countlibrary;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.device.EventTracker;
import app.auth.callback.AnalyticsTracker;

import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.sensorsdata.analytics.android.sdk.util.TimeUtils;

import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.event.SelfDescribing;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.HashMap;

public class AppLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Stays true until the first resume that runs with tracker set, then becomes false for good.
     */
    public boolean isFirstTime = true;
    /**
     * False until a tracked resume completes, so only later app_start events report
     * resume_from_background as true.
     */
    public boolean hasResumed;
    /**
     * Elapsed-realtime milliseconds at the latest tracked resume. It stays 0 before then, which
     * makes onPause skip app_end.
     */
    public long resumeTime;

    public AppLifecycleObserver() {
    }
    /**
     * Only null-checked here; while it is null, neither callback sends anything or updates state.
     */
    public AnalyticsTracker tracker;

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (tracker != null) {
            resumeTime = SystemClock.elapsedRealtime();
            // The flags are copied before being overwritten below, so the first tracked resume
            // sends resume_from_background false and is_first_time true.
            boolean resumeFromBackground = hasResumed;
            boolean firstTime = isFirstTime;
            SnowplowCountHelper helper = SnowplowCountHelper.getInstance();
            String channel = EventTracker.downloadChannel;
            // No explicit schema version is given, so the default "1-0-0" is used
            String version = null;
            // With version null this yields
            // "iglu:com.dorlador.analytics/app_start/jsonschema/1-0-0".
            String schema = "iglu:com.dorlador.analytics/" + "app_start" + "/jsonschema/"
                    + (TextUtils.isEmpty(version) ? "1-0-0" : version);
            HashMap<String, Object> data = new HashMap<>();
            data.put("resume_from_background", resumeFromBackground);
            String contextSchema = "iglu:com.dorlador.analytics/expanded_context/jsonschema/"
                    + (TextUtils.isEmpty(version) ? "1-0-0" : version);
            HashMap<String, Object> contextData = new HashMap<>();
            contextData.put("is_first_time", firstTime);
            // A null or empty channel is sent as "unknown".
            contextData.put("download_channel", TextUtils.isEmpty(channel) ? "unknown" : channel);
            SelfDescribingJson context = new SelfDescribingJson(contextSchema, contextData);
            Event event = new SelfDescribing(new SelfDescribingJson(schema, data));
            // The context travels as an entity attached to the app_start event, not inside its
            // data.
            event.getEntities().add(context);
            helper.track(event);

            // Flags change only after the event is built, so it carries the values from before
            // this resume.
            isFirstTime = false;
            hasResumed = true;
        }
        Log.e("AppLifecycleObserver", "onResume: ");
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        if (tracker != null) {
            Float dur = TimeUtils.duration(resumeTime, SystemClock.elapsedRealtime());

            // Nothing is sent if no tracked resume set resumeTime, or if the measured duration is
            // not positive.
            if (resumeTime > 0 && dur > 0) {
                SnowplowCountHelper helper = SnowplowCountHelper.getInstance();
                String version = null;
                String schema = "iglu:com.dorlador.analytics/" + "app_end" + "/jsonschema/"
                        + (TextUtils.isEmpty(version) ? "1-0-0" : version);
                HashMap<String, Object> data = new HashMap<>();
                data.put("event_duration", dur);
                SelfDescribing event = new SelfDescribing(new SelfDescribingJson(schema, data));
                Log.e("SnowplowCountHelper", "trackAppEnd: " + event.getEventData());
                helper.track(event);
            }

        }
        Log.e("AppLifecycleObserver", "onPause: ");
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
