package web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the activity pages; kind 1 passes the page's console messages to the log.
 */
public final class ChromeClient extends WebChromeClient {
    public final int kind;

    public ChromeClient(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        if (kind == 1 && message != null) {
            Log.d("ChromeClient", message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
            return true;
        }
        return super.onConsoleMessage(message);
    }
}
