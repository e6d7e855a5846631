package androidx.core.view.inputmethod;

import permission.PermissionCallback;

/**
 * The app's holder of the callback that explains a permission before it is asked again.
 */
public final class RationaleCallbackHolder {
    public PermissionCallback callback;
}
