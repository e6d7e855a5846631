package messaging;

import org.greenrobot.eventbus.EventBus;

/**
 * Bus of the trade SDK's module events; posts go through the app's event bus.
 */
public final class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
