// Stand-in for Alibaba mtop (outside code that can't be had here): under the name the app uses, the network-change receiver of XState; b(Context) starts it.
package mtopsdk.xstate.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a_2 extends BroadcastReceiver {

    private static a_2 registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    /** Registers the receiver once and reads the current network. */
    public static synchronized void b(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (registered == null) {
            registered = new a_2();
            app.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        update(app);
    }

    private static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    }
}
