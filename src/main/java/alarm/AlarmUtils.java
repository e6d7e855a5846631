package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * A delayed task run by the "alarm.util" broadcast: its keyword, the task, whether it has fired,
 * and the alarm and receiver to clear once it has.
 */
public class AlarmUtils {
    public String keyword;
    public Runnable task;
    public boolean triggered;
    public Context context;
    public PendingIntent pendingIntent;
    public BroadcastReceiver receiver;

    /** Cancels the pending alarm and stops listening for it. */
    public void clear() {
        if (context == null) {
            return;
        }
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            pendingIntent = null;
        }
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
            receiver = null;
        }
    }
}
