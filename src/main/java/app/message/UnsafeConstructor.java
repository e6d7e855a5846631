package app.message;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

/**
 * Makes an instance of a class without a usable no-args constructor, by allocating it without
 * running any constructor.
 */
public final class UnsafeConstructor implements ObjectConstructor<Object> {
    public final Class<?> rawClass;
    public final int kind;

    public UnsafeConstructor(Class<?> rawClass, int kind) {
        this.rawClass = rawClass;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawClass);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + rawClass + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }
}
