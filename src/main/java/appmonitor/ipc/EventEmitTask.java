package appmonitor.ipc;

import android.text.TextUtils;

import com.braneza.voguemini.utils.helper.PushTracker;

import app.util.CommonUtils;

import device.DeviceSubject;

import event.PushEvent;

import payload.ContextEntry;
import payload.EventPayload;

import support.EventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mode 0 commits a monitor event. Mode 1 builds a payload from a push event and queues it on the
 * tracker's emitter.
 */
public final class EventEmitTask implements java.lang.Runnable {
    public final int mode;
    public final Object holder;
    public final Object data;
    public final boolean attemptEmit;

    /**
     * Mode 0: data and type go to commitEvent, and attemptEmit is passed through as its flag.
     */
    public EventEmitTask(String data, String type, boolean attemptEmit) {
        this.mode = 0;
        this.attemptEmit = attemptEmit;
        this.data = data;
        this.holder = type;
    }

    @Override
    public void run() {
        boolean defaultAttempt = this.attemptEmit;
        Object data = this.data;
        Object holder = this.holder;
        switch (this.mode) {
            case 0: {
                String str3 = (String) data;
                try {
                    // Every Throwable is swallowed, so a failed commit never propagates out of
                    // run.
                    com.alibaba.mtl.appmonitor.b_2.e.commitEvent(str3, null, (String) holder, defaultAttempt);
                }
                catch (Throwable throwable) {}
                break;
            }
            default: {
                PushTracker tracker = (PushTracker) holder;
                // Nothing is recorded while tracking is disabled.
                if (!((AtomicBoolean) tracker.enabled).get()) break;
                PushEvent event = (PushEvent) data;
                // This is a copy, so adding the geolocation and mobileinfo entries below leaves
                // event.contexts unchanged.
                ArrayList entries = new ArrayList(event.contexts);
                EventPayload payload = new EventPayload();
                payload.add("en", event.en);
                payload.add("ti", event.ti);
                String id;
                String suuid = event.fdId;
                // fdId is preferred. When it is null or empty, di is sent under the key "di"
                // instead.
                if (!TextUtils.isEmpty((CharSequence) suuid)) {
                    id = "fdId";
                } else {
                    suuid = event.di;
                    id = "di";
                }
                payload.add(id, suuid);
                payload.add("pv", event.pv);
                payload.add("pn", event.pn);
                payload.add("si", event.si);
                payload.add("ms", event.ms);
                payload.add("ect", event.ect);
                payload.addObject("br", Integer.valueOf(event.br));
                payload.add("ei", event.ei);
                // ts is written as the decimal string of its long value.
                payload.add("ts", Long.toString((long) event.ts));
                // Device info and contexts are added only when a subject is set. Without one, no
                // "et" field is written.
                if (((DeviceSubject) tracker.subject) != null) {
                    payload.addAll(new HashMap((HashMap) ((DeviceSubject) tracker.subject).baseInfo));
                    DeviceSubject subject = (DeviceSubject) tracker.subject;
                    if (subject != null) {
                        // Empty maps are skipped, so no blank context entry is sent.
                        if (!((HashMap) subject.geoLocation).isEmpty()) {
                            entries.add(new ContextEntry("geolocation", (HashMap) ((DeviceSubject) tracker.subject).geoLocation));
                        }
                        if (!((HashMap) ((DeviceSubject) tracker.subject).mobileInfo).isEmpty()) {
                            entries.add(new ContextEntry("mobileinfo", (HashMap) ((DeviceSubject) tracker.subject).mobileInfo));
                        }
                    }
                    LinkedList linkedList = new LinkedList();
                    for (ContextEntry entry : (ArrayList<ContextEntry>) entries) {
                        // Only each entry's data map goes into "dt".
                        linkedList.add(entry.data);
                    }
                    HashMap extraInfo = new HashMap();
                    extraInfo.put("sa", "push_extra_info");
                    extraInfo.put("dt", linkedList);
                    payload.addObject("et", extraInfo);
                }
                CommonUtils.logVerboseFormatted("a", "Adding new payload to event storage: %s", payload);
                EventEmitter emitter = (EventEmitter) tracker.emitter;
                emitter.eventStore.add(payload);
                AtomicBoolean atomicBoolean = emitter.isRunning;
                String str2 = emitter.tag;
                CommonUtils.logErrorFormatted(str2, "isRunning " + atomicBoolean + " attemptEmit " + defaultAttempt, new Object[0]);
                // When attemptEmit is false, the task pauses for one unit of the emitter's time
                // unit first. An interrupt is logged and the task carries on.
                if (!defaultAttempt) {
                    try {
                        emitter.timeUnit.sleep(1L);
                    }
                    catch (InterruptedException interruptedException) {
                        CommonUtils.logErrorFormatted(str2, "Emitter add thread sleep interrupted: " + interruptedException.toString());
                    }
                }
                // compareAndSet lets only the caller that flips isRunning from false to true start
                // the emitter, so it is never started twice.
                if (!atomicBoolean.compareAndSet(false, true)) break;
                emitter.start();
                break;
            }
        }
    }

    public EventEmitTask(PushTracker tracker, PushEvent event, boolean bl) {
        this.mode = 1;
        this.holder = tracker;
        this.data = event;
        this.attemptEmit = bl;
    }
}
