/*
 * Runs one of several deferred actions chosen by an integer kind, casting the untyped target and
 * argument to the types that kind expects. Kind 0 stores a payload through an emitter's push proxy
 * and flushes once the stored count reaches the emitter's limit. Kind 17 passes an event to a list
 * of state machines. The default kind turns a batch of queued events into payloads and schedules a
 * kind-0 task for each one that passes filtering. Other kinds pass a value to a font callback, a
 * lifecycle dispatch queue, a window split or layout callback, or a session consumer, or release a
 * waiting thread.
 */
package executor

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.CommonHelper
import androidx.window.embedding.SplitInfo
import androidx.window.layout.WindowLayoutInfo

import app.crypto.AppHelper


import entities.ScreenViewEntity
import payloads.Payload
import payloads.SelfDescribingJson
import app.session.SessionInfo
import statemachine.StateMachine

import tracker.config.DevicePlatform
import tracker.config.Event
import tracker.config.LogUtils
import tracker.config.SubscriptionManager
import tracker.config.Tracker
import tracker.config.TrackerState

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

import kotlin.coroutines.EmptyCoroutineContext

import kotlin.jvm.internal.Ref

/**
 * Target and argument are typed Any? so one Runnable class can carry every kind. Whoever builds a
 * task must pass the types its kind's branch casts to, or run fails with a ClassCastException at
 * the cast.
 */
class DispatchTask(val target: Any?, val argument: Any?, val kind: Int) : Runnable
{
    override fun run()
    {
        when (this.kind)
        {
            0 ->
            {
                val emitter = this.target as EventEmitter
                val payload = this.argument as Payload
                // While the database is closed, the proxy's target list serves as its in-memory
                // buffer.
                val proxy = emitter.pushProxy
                // Payloads are kept in memory until the store is open
                if (!proxy.isDatabaseOpen())
                {
                    // Appends happen under the proxy's monitor, so other code synchronized on the
                    // same proxy never sees the list mid-add.
                    synchronized(proxy) {
                        (proxy.target as ArrayList<payload.Payload>).add(payload)
                    }
                }
                else
                {
                    // Any waiting events are inserted before this payload is added.
                    proxy.insertWaitingEvents()
                    proxy.add(payload)
                }
                // The size after the add is compared with the numeric code of the emitter's limit.
                // For example, with a code of 10, the add that brings the count to 10 triggers a
                // flush.
                if (emitter.pushProxy.getSize() >= emitter.limit.code)
                {
                    emitter.flush()
                }
            }
            1 ->
            {
                // A null runnable does nothing. Any Throwable it throws, Errors included, goes to
                // the consumer in argument, and is dropped if that consumer is null.
                val runnable = this.target as Runnable?
                try
                {
                    runnable?.run()
                } catch (e: Throwable)
                {
                    val callback = this.argument as Consumer<Throwable>?
                    callback?.accept(e)
                }
            }
            2 -> (this.target as ResourcesCompat.FontCallback).onFontRetrieved(this.argument as Typeface)
            // The queue, the window backends and their wrappers are internal to their libraries
            // (lifecycle-common 2.6.2, window 1.0.0), though public in the class files.
            3 -> @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
            (this.target as androidx.lifecycle.DispatchQueue).dispatchAndEnqueue(EmptyCoroutineContext, this.argument as Runnable)
            5 ->
            {
                // The AudioManager is made on this thread before the waiting one is released.
                (this.target as Context).getSystemService(Context.AUDIO_SERVICE)
                (this.argument as ConditionVariable).open()
            }
            14 -> @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
            (this.target as androidx.window.embedding.ExtensionEmbeddingBackend.SplitListenerWrapper).callback.accept(this.argument as ArrayList<SplitInfo>)
            15 -> @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
            (this.target as androidx.window.layout.SidecarWindowBackend.WindowLayoutChangeCallbackWrapper).callback.accept(this.argument as WindowLayoutInfo)
            16 -> (this.target as Consumer<SessionInfo>).accept(this.argument as SessionInfo)
            17 ->
            {
                // Machines receive the event in list order. The list is iterated directly, so
                // changing its structure during the loop throws ConcurrentModificationException.
                val list = this.target as LinkedList<StateMachine>
                val event = this.argument as Event
                val iterator = list.iterator()
                while (iterator.hasNext())
                {
                    iterator.next().onEvent(event)
                }
            }
            else ->
            {
                // Builds, filters and stores a payload for every queued event
                val ref = this.target as Ref.ObjectRef<*>
                // The ref's element holds pairs whose second item is the event; the first item is
                // ignored.
                val tracker = this.argument as Tracker
                val iterable = ref.element
                val collection = iterable as Iterable<Pair<*, Event>>
                for ((_, event) in collection)
                {
                    var payload: Payload? = Payload()
                    event.schema?.equals("iglu:com.snowplowanalytics.mobile/application_install/jsonschema/1-0-0")
                    // Each payload starts with the event id, timestamp, app id, platform name and
                    // tracker version, before any tracker state is merged.
                    payload!!.add("eid", event.eventId.toString())
                    payload.add("dtm", event.timestamp.toString())
                    payload.add("aid", tracker.appId)
                    payload.add("tna", "android")
                    payload.add("tv", tracker.trackerVersion)
                    val userState = tracker.state as payload.Payload?
                    if (userState != null)
                    {
                        var values = userState.map
                        // Identifiers are removed from a copy, so the tracker's own state map
                        // keeps them.
                        if (tracker.anonymizeUser)
                        {
                            val copy = HashMap(values)
                            copy.remove("uid")
                            copy.remove("duid")
                            copy.remove("tnuid")
                            copy.remove("ip")
                            values = copy
                        }
                        payload.addMap(HashMap(values))
                    }
                    payload.add("p", (tracker.platform as DevicePlatform).value)
                    payload.add("e", "ue")
                    var deeplinkUrl: String? = null
                    val subscriptionManager = tracker.subscriptions as SubscriptionManager
                    var deeplinkReferrer: String? = null
                    // Listeners are gathered under the manager's lock, schema subscribers first
                    // and then "*" subscribers. A listener in both lists is therefore called
                    // twice.
                    synchronized(subscriptionManager) {
                        val listeners = LinkedList<StateMachine>()
                        var list = subscriptionManager.byEvent[event.schema]
                        if (list != null)
                        {
                            listeners.addAll(list)
                        }
                        list = subscriptionManager.byEvent["*"]
                        if (list != null)
                        {
                            listeners.addAll(list)
                        }
                        for (listener in listeners)
                        {
                            // Listeners with no stored key are skipped. The key selects the
                            // event's state entry, and its resolved value, or null if there is
                            // none, is passed to provideEntries.
                            val key = subscriptionManager.keysByListener[listener]
                            if (key != null)
                            {
                                val entry = (event.state as TrackerState?)?.getEntry(key)
                                val entities = listener.provideEntries(event, entry?.resolve())
                                if (entities != null)
                                {
                                    val iterator = (entities as Map<*, *>).entries.iterator()
                                    while (iterator.hasNext())
                                    {
                                        val entityEntry = iterator.next()
                                        val key = entityEntry.key as String
                                        val value = entityEntry.value
                                        // Entries only fill keys that are missing or null in the
                                        // event's payload, so existing values win. For example, if
                                        // two listeners both give "k", the first one's value
                                        // stays.
                                        if (event.payloadMap().get(key) == null)
                                        {
                                            event.payloadMap().put(key, value)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Enrichment and defaults run after the listener entries are merged, so they
                    // see those entries.
                    tracker.enrich(event)
                    tracker.applyDefaults(event)
                    val base64Encoding = tracker.encodeBase64
                    val schema = event.schema
                    if (schema != null)
                    {
                        val data = SelfDescribingJson(schema, event.payloadMap())
                        // The event data is wrapped in a self-describing envelope. It is added
                        // under one of two keys, ue_px or ue_pr, chosen by the tracker's base64
                        // setting.
                        payload.addJson(
                            CommonHelper.mapOf("schema", "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0").apply {
                                put("data", data.json)
                            },
                            "ue_px",
                            "ue_pr",
                            base64Encoding
                        )
                    }
                    // All context entities are gathered into a single contexts envelope, added
                    // under cx or co by the same base64 setting.
                    if (event.contexts().isNotEmpty())
                    {
                        val json = LinkedList<Any>()
                        for (context in event.contexts())
                        {
                            json.add((context as SelfDescribingJson).json)
                        }
                        payload.addJson(
                            SelfDescribingJson("iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1", json).json,
                            "cx",
                            "co",
                            tracker.encodeBase64
                        )
                    }
                    // A rejected event gets no payload at all, so the deep-link fields, storage
                    // and afterTrack below are all skipped.
                    if (!subscriptionManager.filter(event))
                    {
                        payload = null
                    }
                    else
                    {
                        // Only String url and referrer values are kept; values of any other type
                        // become null and are not added.
                        if (event.schema == "iglu:com.snowplowanalytics.mobile/deep_link_received/jsonschema/1-0-0")
                        {
                            val url = event.payloadMap().get("url")
                            deeplinkUrl = if (url is String) url else null
                            val referrer = event.payloadMap().get("referrer")
                            deeplinkReferrer = if (referrer is String) referrer else null
                        }
                        else if (event.schema == "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0")
                        {
                            for (entity in event.contexts())
                            {
                                if (entity is ScreenViewEntity)
                                {
                                    break
                                }
                            }
                        }
                        if (deeplinkUrl != null)
                        {
                            // Both the url and the referrer pass through stripScheme before being
                            // added as url and refr.
                            payload.add("url", AppHelper.stripScheme(deeplinkUrl))
                        }
                        if (deeplinkReferrer != null)
                        {
                            payload.add("refr", AppHelper.stripScheme(deeplinkReferrer))
                        }
                    }
                    if (payload != null)
                    {
                        LogUtils.debug("q", "Adding new payload to event storage: %s", payload)
                        val emitter = tracker.emitter as EventEmitter
                        // Storage is handed to the emitter's executor as a kind-0 task rather than
                        // done on this thread. afterTrack runs only for events that reach this
                        // point.
                        TaskExecutor.execute(emitter.executorKey, DispatchTask(emitter, payload, 0), false)
                        subscriptionManager.afterTrack(event)
                    }
                    else
                    {
                        LogUtils.verbose("q", "Event not tracked due to filtering: %s", event.eventId)
                    }
                }
            }
        }
    }
}
