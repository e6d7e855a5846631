/*
 * Runs one of two deferred jobs, picked by the mode that the constructor sets. Mode 0, built from
 * strings, forwards one event commit to a remote monitor and drops any failure. Mode 1, built from
 * a PushTracker, turns a PushEvent into an EventPayload. When the tracker has a device subject, it
 * adds that subject's data to the payload. It then stores the payload in the emitter's event store
 * and starts the emitter if it is not already running. The holder and data fields are typed as
 * Object and cast by mode, so a mismatched pair fails in run with a ClassCastException.
 */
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

public final class EventEmitTask implements java.lang.Runnable {
    /**
     * Picks the branch in run: 0 forwards a commit, and any other value stores a push payload.
     */
    public final int mode;
    /**
     * Holds the type string in mode 0 or the PushTracker in mode 1.
     */
    public final Object holder;
    /**
     * Holds the event data string in mode 0 or the PushEvent in mode 1.
     */
    public final Object data;
    /**
     * In mode 0 this is passed on as the commit flag; in mode 1, false makes run sleep briefly
     * before the running check.
     */
    public final boolean attemptEmit;

    /**
     * Builds a mode 0 task: data is sent as the monitor point and type as the measure name, with
     * no module.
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
                String eventData = (String) data;
                try {
                    // Any Throwable from the commit is caught and dropped, so a failed commit
                    // leaves no trace.
                    com.alibaba.mtl.appmonitor.b_2.e.commitEvent(eventData, null, (String) holder, defaultAttempt);
                }
                catch (Throwable throwable) {}
                break;
            }
            default: {
                PushTracker tracker = (PushTracker) holder;
                // A disabled tracker drops the event completely; nothing is stored or emitted.
                if (!((AtomicBoolean) tracker.enabled).get()) break;
                PushEvent event = (PushEvent) data;
                // Copies the event's contexts so that the geolocation and mobile info added below
                // never change the event's own list.
                ArrayList entries = new ArrayList(event.contexts);
                EventPayload payload = new EventPayload();
                payload.add("en", event.en);
                payload.add("ti", event.ti);
                String id;
                String suuid = event.fdId;
                // Prefers fdId as the identifier; only when it is null or empty is di sent
                // instead, so the payload holds exactly one of the two keys.
                if (!TextUtils.isEmpty(suuid)) {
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
                payload.add("ts", Long.toString(event.ts));
                // Device base info and the extra-info block are added only when a subject exists;
                // without one, the payload holds just the event fields and no contexts.
                if (tracker.subject != null) {
                    payload.addAll(new HashMap(((DeviceSubject) tracker.subject).baseInfo));
                    DeviceSubject subject = (DeviceSubject) tracker.subject;
                    if (subject != null) {
                        if (!subject.geoLocation.isEmpty()) {
                            entries.add(new ContextEntry("geolocation", ((DeviceSubject) tracker.subject).geoLocation));
                        }
                        if (!((DeviceSubject) tracker.subject).mobileInfo.isEmpty()) {
                            entries.add(new ContextEntry("mobileinfo", ((DeviceSubject) tracker.subject).mobileInfo));
                        }
                    }
                    LinkedList contextData = new LinkedList();
                    // Only each entry's data is kept; the entry names are not sent.
                    for (ContextEntry entry : (ArrayList<ContextEntry>) entries) {
                        contextData.add(entry.data);
                    }
                    HashMap extraInfo = new HashMap();
                    extraInfo.put("sa", "push_extra_info");
                    extraInfo.put("dt", contextData);
                    // For example, two contexts give et = {sa: push_extra_info, dt: [data1,
                    // data2]}.
                    payload.addObject("et", extraInfo);
                }
                CommonUtils.logVerboseFormatted("a", "Adding new payload to event storage: %s", payload);
                EventEmitter emitter = (EventEmitter) tracker.emitter;
                emitter.eventStore.add(payload);
                AtomicBoolean isRunning = emitter.isRunning;
                String tag = emitter.tag;
                CommonUtils.logErrorFormatted(tag, "isRunning " + isRunning + " attemptEmit " + defaultAttempt, new Object[0]);
                // When attemptEmit is false, waits one unit of the emitter's time unit before the
                // running check; an interrupt is logged and the task goes on.
                if (!defaultAttempt) {
                    try {
                        emitter.timeUnit.sleep(1L);
                    }
                    catch (InterruptedException interruptedException) {
                        CommonUtils.logErrorFormatted(tag, "Emitter add thread sleep interrupted: " + interruptedException.toString());
                    }
                }
                // compareAndSet lets only one racing task start the emitter; if it is already
                // running, the payload stays in the store for it to pick up.
                if (!isRunning.compareAndSet(false, true)) break;
                emitter.start();
                break;
            }
        }
    }

    /**
     * Builds a mode 1 task that stores the push event through the tracker's emitter.
     */
    public EventEmitTask(PushTracker tracker, PushEvent event, boolean attemptEmit) {
        this.mode = 1;
        this.holder = tracker;
        this.data = event;
        this.attemptEmit = attemptEmit;
    }
}
