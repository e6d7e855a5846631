/*
 * One broadcast receiver class serves four unrelated handlers, picked by the flags value given at
 * construction, and each handler casts owner to its own type. Flag 0 waits for the device to be
 * online and then may queue an account task. Flag 1 tracks connectivity and restarts unfinished
 * image requests when the connection returns. Flag 2 replays queued push-notification intents when
 * the user unlocks the screen. Any other value runs an alarm's delayed task. Branches 0, 2 and the
 * alarm branch first report the broadcast to the analytics auto-track helper.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bumptech.glide.RequestManager;
import com.google.common.util.concurrent.MultiTaskRunnable;
import com.braneza.voguemini.utils.helper.AdNotificationStore;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import appmonitor.ipc.ActivityTracker;

import app.util.CommonUtils;
import app.parcel.AsyncTask2;
import app.lifecycle.ConnectivityMonitor;
import app.media.MediaHandler;
import app.navigation.MediaTaskHolder;
import app.login3.PassportController;
import app.executor2.SingleExecutors;
import account.AccountHelper;
import account.AccountState;
import com.bumptech.glide.util.Util;
import alarm.AlarmUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventReceiver extends BroadcastReceiver
{

    /**
     * Its runtime type must match flags: AdNotificationStore for 0, ConnectivityMonitor for 1,
     * PassportController for 2 and AlarmUtils for anything else. A mismatch throws
     * ClassCastException inside onReceive.
     */
    public final Object owner;
    public final int flags;


    public EventReceiver(Object owner, int flags)
    {
        this.flags = flags;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Negative values and values above 2 fall through to the alarm handler.
        switch (this.flags)
        {

            case 0:
            {
                onReceive0(context, intent);
                break;
            }
            case 1:
            {
                onReceive1(context, intent);
                break;
            }
            case 2:
            {
                onReceive2(context, intent);
                break;
            }
            default:
            {
                onReceive3(context, intent);
                break;
            }

        }

    }

    private void onReceive0(Context context, Intent intent)
    {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        // Nothing is retried unless the device reports itself online.
        if (!ActivityTracker.isOnline(context))
        {
            return;
        }

        CommonUtils.logErrorFormatted("QuickTracker", "restart track event: %s", "online true");
        AdNotificationStore notificationStore = (AdNotificationStore)(this.owner);

        // slot holds an AtomicBoolean, and the account task is built and queued on the account
        // executor only while it is true.
        if (((AtomicBoolean) notificationStore.slot).get())
        {
            AccountState store = notificationStore.accountState;
            // getClass() dereferences the state, so a null accountState throws
            // NullPointerException here before any task is created.
            store.getClass();
            AsyncTask2 task = new AsyncTask2(store, 20);
            AccountHelper.getExecutor().execute(task);
        }
    }

    private void onReceive1(Context context, Intent intent)
    {
        ConnectivityMonitor holder = (ConnectivityMonitor)(this.owner);
        // The old value is kept so that only a real transition is acted on, and repeated
        // broadcasts reporting the same state do nothing.
        boolean wasConnected = holder.connected;
        holder.connected = ConnectivityMonitor.isConnected(context);


        if (wasConnected != ((ConnectivityMonitor) (this.owner)).connected)
        {
            if (Log.isLoggable("ConnectivityMonitor", 3)) {
                Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor) (this.owner)).connected);
            }

            MediaHandler handler = ((ConnectivityMonitor)(this.owner)).handler;
            if (((ConnectivityMonitor)(this.owner)).connected)
            {
                // Holding the request manager's lock keeps the request set from changing under the
                // loop while it is read and restarted.
                synchronized (((RequestManager)(handler.target)))
                {
                    MediaTaskHolder taskHolder = (MediaTaskHolder)(handler.context);
                    // getSnapshot copies the set into a list, so the loop does not iterate the
                    // live collection that clear or begin could touch.
                    ArrayList<com.bumptech.glide.request.Request> list = (ArrayList<com.bumptech.glide.request.Request>) Util.getSnapshot(((Set<com.bumptech.glide.request.Request>) (taskHolder.data)));

                    for (com.bumptech.glide.request.Request request : list)
                    {

                        // Complete and cleared requests are skipped. Each other request is cleared
                        // first and then either begun at once or, when enabled is true, added to
                        // the host list instead.
                        if (!request.isComplete() && !request.isCleared())
                        {
                            request.clear();

                            if (!taskHolder.enabled)
                            {
                                request.begin();
                            }
                            else
                            {
                                ((ArrayList) taskHolder.host).add(request);

                            }
                        }
                    }
                }
            }
            else
            {
                // Losing connectivity does nothing beyond dereferencing the handler.
                handler.getClass();

            }
        }
    }

    private void onReceive2(Context context, Intent intent)
    {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Only the user-present action, matched case-insensitively, flushes the queue.
        if ("android.intent.action.USER_PRESENT".equalsIgnoreCase(intent.getAction()))
        {
            PassportController controller = (PassportController)(this.owner);

            // resources is the queue of held notification intents, and a null or empty queue means
            // there is nothing to replay.
            if (controller.resources != null)
            {
                if (((ArrayList<Intent>) controller.resources).size() != 0)
                {
                    // len is fixed before the loop so the last item can be recognised. With three
                    // queued intents, indices 0 and 1 are muted and index 2 keeps its sound,
                    // lights and vibration.
                    int len = ((ArrayList<Intent>) controller.resources).size();
                    Iterator<Intent> iterator = ((ArrayList<Intent>) controller.resources).iterator();

                    int idx = 0;
                    while (iterator.hasNext())
                    {
                        Intent message = (Intent)(iterator.next());

                        // every pending notification but the last one is shown silently
                        if (idx != len - 1)
                        {
                            MessageV3 messageV3 = (MessageV3)(message.getParcelableExtra("extra_app_push_bright_notification_message"));
                            if (messageV3 != null)
                            {
                                AdvanceSetting advanceSetting = messageV3.getAdvanceSetting();
                                AdvanceSettingEx advanceSettingEx = messageV3.getAdvanceSettingEx();
                                // Muting needs both setting objects. An intent that lacks the
                                // message extra, or either setting, is dispatched unchanged.
                                if (advanceSetting != null && advanceSettingEx != null)
                                {
                                    advanceSettingEx.setSoundTitle(null);
                                    advanceSetting.getNotifyType().setSound(false);
                                    advanceSetting.getNotifyType().setLights(false);
                                    advanceSetting.getNotifyType().setVibrate(false);
                                }
                            }
                        }


                        // Every intent, muted or not, is handed to the shared executor together
                        // with the controller, in queue order.
                        SingleExecutors.single.execute(new MultiTaskRunnable(controller, 16, message, false));

                        // Removing through the iterator avoids ConcurrentModificationException,
                        // and it leaves the queue empty once the loop ends.
                        iterator.remove();
                        ++idx;
                    }
                }
            }
        }
    }

    private void onReceive3(Context context, Intent intent)
    {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Only the alarm action starts the task, and a null intent is ignored.
        if (intent != null && intent.getAction().equals("alarm.util"))
        {
            AlarmUtils alarm = (AlarmUtils)(this.owner);
            DebugLogger.i("AlarmUtils", "on receive delayed task, keyword: " + alarm.keyword);
            // The alarm is marked fired and cleared before its task runs, so the task sees an
            // already-reset alarm.
            alarm.triggered = true;
            alarm.clear();
            alarm.task.run();
        }
    }
}
