package jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import app.constants.AppConstants;
import config.AppConfig;

public final class BridgeHandler implements Handler.Callback {
    public static BridgeHandler instance;
    public static Handler handler;
    public boolean enabled;

    /**
     * Creates the single instance lazily and binds the handler to the main looper. Because enabled
     * starts false, dispatch ignores every URL until something sets it.
     */
    public static synchronized BridgeHandler getInstance() {
        if (instance == null) {
            BridgeHandler bridgeHandler = new BridgeHandler();
            bridgeHandler.enabled = false;
            handler = new Handler(Looper.getMainLooper(), bridgeHandler);
            instance = bridgeHandler;
        }
        return instance;
    }

    public final void dispatch(WebView webView, String bridgeUrl) {
        String tag = AppConstants.tag;
        String str = AppConfig.appKey;
        BridgeRequest request = null;
        if (this.enabled) {
            if (bridgeUrl != null && bridgeUrl.startsWith("bchybrid:///")) {
                try {
                    BridgeRequest bridgeRequest = new BridgeRequest();
                    int namespaceEnd = bridgeUrl.indexOf(58, 12);
                    bridgeRequest.namespace = bridgeUrl.substring(12, namespaceEnd);
                    int serviceEnd = bridgeUrl.indexOf(47, namespaceEnd);
                    bridgeRequest.service = bridgeUrl.substring(namespaceEnd + 1, serviceEnd);
                    int queryStart = bridgeUrl.indexOf(63, serviceEnd);
                    int actionStart = serviceEnd + 1;
                    if (queryStart > 0) {
                        bridgeRequest.action = bridgeUrl.substring(actionStart, queryStart);
                        bridgeRequest.params = bridgeUrl.substring(queryStart + 1);
                    } else {
                        bridgeRequest.action = bridgeUrl.substring(actionStart);
                    }
                    if (bridgeRequest.namespace.length() > 0 && bridgeRequest.service.length() > 0 && bridgeRequest.action.length() > 0) {
                        request = bridgeRequest;
                    }
                } catch (StringIndexOutOfBoundsException e) {
                }
            }
            if (request != null) {
                request.webView = webView;
                String url = webView.getUrl();
                new Thread(new DispatchTask(this, request, url)).start();
                return;
            }
            String str2 = AppConfig.appKey;
        }
    }

    public BridgeHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        BridgeRequest bridgeRequest = (BridgeRequest) message.obj;
        if (bridgeRequest == null) {
            String tag = AppConstants.tag;
            String str = AppConfig.appKey;
            return false;
        }
        WebView webView = bridgeRequest.webView;
        String cmd = bridgeRequest.service;
        BridgeCall bridgeCall = new BridgeCall();
        bridgeCall.webView = webView;
        // The service name is used as the callback id sent to the page.
        bridgeCall.callbackId = cmd;
        if (message.what == 0) {
            TextUtils.isEmpty(bridgeRequest.params);
            throw null;
        }
        // Codes 2, 3 and 4 answer with OK, CANCELLED and UNSUPPORTED and return true to mark the
        // message handled. Other codes return false.
        if (message.what != 2) {
            if (message.what != 3) {
                if (message.what != 4) {
                    return false;
                }
                bridgeCall.sendResponse(BridgeResult.UNSUPPORTED);
                return true;
            }
            bridgeCall.sendResponse(BridgeResult.CANCELLED);
            return true;
        }
        bridgeCall.sendResponse(BridgeResult.OK);
        return true;
    }
}
