package ac;

import app.mtop2.MtopListener;
import app.mtop2.MtopTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler of the callback proxy built by MtopTask.start: a call that the finish
 * listener (delegate) declares goes to it, every other call to the caller's own listener.
 */
public class ListenerInvocationHandler implements InvocationHandler {
    public CallbackListener delegate;
    public MtopTask task;
    public MtopListener listener;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object target = listener;
        if (delegate != null) {
            try {
                delegate.getClass().getMethod(method.getName(), method.getParameterTypes());
                target = delegate;
            } catch (NoSuchMethodException e) {
                target = listener;
            }
        }
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            return m.invoke(target, args);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
