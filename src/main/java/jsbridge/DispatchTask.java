/*
 * Runnable with two modes, chosen by which constructor is used. Mode 0 holds a WebView and a
 * script and passes them to BridgeCall.evaluateScript. Mode 1 holds a BridgeHandler and a
 * BridgeRequest and runs on the thread that dispatch starts. It reports its outcome by sending
 * code 2 or 4 through BridgeHandler.handler, which must already exist.
 */
package jsbridge;

import android.os.Message;
import android.webkit.WebView;

import app.bootstrap.AppBootstrap;
import bootstrap.BootstrapEntry;
import bootstrap.BootstrapRegistry;
import app.constants.AppConstants;
import config.AppConfig;

import java.util.Iterator;
import java.util.List;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(WebView webView, String script) {
        this.kind = 0;
        this.target = webView;
        this.payload = script;
    }

    /**
     * target and payload swap roles from the other constructor: the request goes in target and the
     * handler in payload.
     */
    public DispatchTask(BridgeHandler handler, BridgeRequest request, String pageUrl) {
        this.kind = 1;
        this.payload = handler;
        this.target = request;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                BridgeCall.evaluateScript((WebView) target, (String) payload);
                return;
            default:
                ((BridgeHandler) payload).getClass();
                BridgeRequest request = (BridgeRequest) target;
                String tag = AppConstants.tag;
                String appKey = AppConfig.appKey;
                // A request with no WebView is answered with code 4, which handleMessage turns
                // into UNSUPPORTED.
                if (request.webView == null) {
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = request;
                    BridgeHandler.handler.sendMessage(message);
                } else {
                    List pending = PendingCalls.pending;
                    if (pending != null && !pending.isEmpty()) {
                        Iterator it = pending.iterator();
                        if (it.hasNext()) {
                            it.next().getClass();
                            throw new ClassCastException();
                        }
                    }
                    String namespace = request.namespace;
                    // Looks up a registration by the request's namespace. With no entry, the task
                    // goes straight to code 2.
                    BootstrapEntry entry = (BootstrapEntry) BootstrapRegistry.entries.get(namespace);
                    if (entry != null) {
                        String className = entry.className;
                        try {
                            ClassLoader classLoader = entry.classLoader;
                            // Uses the entry's own ClassLoader when it has one, otherwise
                            // Class.forName. Any exception inside this try is caught below and
                            // answered with code 4.
                            Class cls = classLoader == null ? Class.forName(className) : classLoader.loadClass(className);
                            if (cls != null && AppBootstrap.class.isAssignableFrom(cls)) {
                                if (cls.newInstance() == null) {
                                    throw null;
                                }
                                throw new ClassCastException();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            String errorTag = AppConstants.tag;
                            String errorAppKey = AppConfig.appKey;
                            Message failed = Message.obtain();
                            failed.what = 4;
                            failed.obj = request;
                            BridgeHandler.handler.sendMessage(failed);
                            return;
                        }
                    }
                    // handleMessage turns code 2 into OK.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = request;
                    BridgeHandler.handler.sendMessage(message);
                }
                return;
        }
    }
}
