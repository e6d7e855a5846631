/*
 * Passes each value it receives, cast to String, to AppSupport.logValue under the
 * "ActivityFragment" tag; a value that is not a String throws ClassCastException.
 */
package app.ui.dialog;

import android.webkit.ValueCallback;

public final class LogValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        com.alibaba.fastjson.parser.AppSupport.logValue("onReceiveValue: ", value, "ActivityFragment");
    }
}
