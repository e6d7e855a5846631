// Stand-in for JPush (outside code that can't be had here): a notification as handed to the app.
package cn.jpush.android.api;

public class NotificationMessage {

    public int notificationId;
    public String msgId;
    public String notificationTitle;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{id=" + notificationId + ", msgId=" + msgId + ", title=" + notificationTitle
                + ", extras=" + notificationExtras + "}";
    }
}
