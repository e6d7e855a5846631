/*
 * A Handler with no overrides, bound to the creating thread's looper.
 */
package com.quabevik.main;

import android.os.Handler;

final class EmptyHandler extends Handler {
    public EmptyHandler() {
    }
}
