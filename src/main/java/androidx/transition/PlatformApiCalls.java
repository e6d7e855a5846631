/*
 * Wraps three single platform calls as static helpers: posting a notification as another package,
 * turning off a window's enforced navigation-bar contrast, and enabling TLS session tickets on a
 * socket.
 */
package androidx.transition;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.ssl.SSLSockets;
import android.view.Window;

import javax.net.ssl.SSLSocket;

public abstract class PlatformApiCalls {
    public static void notifyAsPackage(NotificationManager notificationManager, String targetPackage, int id, Notification notification) {
        // The null argument is the tag, so the notification is keyed by package and id alone.
        notificationManager.notifyAsPackage(targetPackage, null, id, notification);
    }

    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
