/*
 * Describes one subscriber method: its reflective Method, event type, thread mode, priority and
 * sticky flag. Equality compares a lazily built key of declaring class, method name and event
 * type, so two Method objects for the same signature are equal.
 */
package app.eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public String methodString;
    public final Method method;
    public final ThreadMode threadMode;
    public final Class eventType;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Built once under the instance lock; for example, a.Foo's onEvent taking a.Bar gives
     * "a.Foo#onEvent(a.Bar".
     */
    public final synchronized void ensureMethodString() {
        if (this.methodString == null) {
            this.methodString = new StringBuilder(64).append(this.method.getDeclaringClass().getName()).append('#').append(this.method.getName()).append('(').append(this.eventType.getName()).toString();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof SubscriberMethod) {
            ensureMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
            otherSubscriberMethod.ensureMethodString();
            return this.methodString.equals(otherSubscriberMethod.methodString);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Method.hashCode depends only on the declaring class and method name, so methods with
        // equal keys also hash equally.
        return this.method.hashCode();
    }
}
