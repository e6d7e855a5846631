package androidx.transition;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

public abstract class a_2 {
    /**
     * Posts as targetPackage with a null tag, so only id identifies the notification.
     */
    public static void p(NotificationManager notificationManager, String targetPackage, int id, Notification notification) {
        notificationManager.notifyAsPackage(targetPackage, null, id, notification);
    }

    public static void v(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /**
     * Turns on TLS session tickets for this one socket.
     */
    public static void x(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
