package app.eventbus;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a subscriber method of the app's event bus. The bus is the greenrobot EventBus; its index
 * in appmonitor.ipc.ActivityTracker hands these methods to it like @Subscribe ones.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventSubscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;
}
