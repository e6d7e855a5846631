package script;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Receives the result of a script run in a web view; the result is only logged.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        Log.d("ScriptResultCallback", "script result: " + value);
    }
}
