/*
 * Creates objects for Gson by calling a stored no-args constructor, and turns each reflective
 * failure into an unchecked exception.
 */
package app.creator;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes an instance through the type's own no-args constructor (already made accessible).
 */
public final class ConstructorCreator implements ObjectConstructor<Object> {
    public final Constructor<?> constructor;
    public final int kind;

    public ConstructorCreator(Constructor<?> constructor, int kind) {
        this.constructor = constructor;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e);
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so the exception thrown inside the constructor itself is
            // reported, not the reflection wrapper.
            throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            // An access failure becomes a JsonIOException rather than a plain RuntimeException.
            throw new JsonIOException("Unable to invoke no-args constructor of " + constructor.getDeclaringClass(), e);
        }
    }
}
