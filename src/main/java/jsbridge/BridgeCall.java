/*
 * Sends results back into a WebView page as JavaScript. sendResponse turns a BridgeResult into
 * JSON, places it with the callback id in a script and posts a DispatchTask to the WebView's
 * thread. On that thread, evaluateScript runs the script through evaluateJavascript, or through a
 * javascript: URL once evaluateJavascript has failed.
 */
package jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.constants.AppConstants;
import config.AppConfig;

public final class BridgeCall {
    /**
     * Static, so it covers every WebView. Once a failed evaluateJavascript sets it to false, every
     * later script goes through loadUrl.
     */
    public static boolean useEvaluateJavascript = true;
    public WebView webView;
    public String callbackId;

    public static void evaluateScript(WebView webView, String script) {
        if (webView != null) {
            // Drops a javascript: prefix in any letter case; the length check makes the
            // 11-character substring safe. For example, "JavaScript:f()" becomes "f()".
            if (script != null && script.length() > 10 && "javascript:".equals(script.substring(0, 11).toLowerCase())) {
                script = script.substring(11);
            }
            try {
                if (!useEvaluateJavascript) {
                    String url = "javascript:" + script;
                    JSHookAop.loadUrl(webView, url);
                    webView.loadUrl(url);
                    return;
                }
                try {
                    webView.evaluateJavascript(script, null);
                    return;
                } catch (NoSuchMethodError | IllegalStateException e) {
                    // falls back to loadUrl below
                }
            } catch (Throwable th) {
                AppConstants.logError("Alibc", "evaluateJavascript", th);
                return;
            }
            // Reached only after evaluateJavascript threw NoSuchMethodError or
            // IllegalStateException. The flag is now false, so the retry takes the loadUrl branch
            // and recurses at most once.
            useEvaluateJavascript = false;
            evaluateScript(webView, script);
        }
    }

    private static String toScriptLiteral(String value) {
        // A non-empty string of only ASCII digits passes through as a number literal, so 42 stays
        // 42. Anything else, null included, becomes a quoted JSON string, so ab becomes "ab".
        if (value != null && !value.isEmpty()) {
            boolean numeric = true;
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c < '0' || c > '9') {
                    numeric = false;
                    break;
                }
            }
            if (numeric) {
                return value;
            }
        }
        String quoted = JSON.toJSONString(value);
        // U+2028 and U+2029 end a line in JavaScript source, so left raw they would break the
        // literal.
        return quoted.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public final void sendResponse(BridgeResult bridgeResult) {
        String str = AppConstants.tag;
        String str2 = AppConfig.appKey;
        WebView webView = this.webView;
        String scriptTemplate = "javascript:window.AliBCBridge&&window.AliBCBridge.onFailure(%s,'%s');";
        String callbackLiteral = toScriptLiteral(this.callbackId);
        bridgeResult.getClass();
        JSONObject json = new JSONObject();
        try {
            json.put("code", bridgeResult.code);
            json.put("msg", bridgeResult.message);
            json.put("data", bridgeResult.data);
        } catch (Exception e) {
            e.getMessage();
            String str3 = AppConstants.tag;
            String str4 = AppConfig.appKey;
        }
        String resultJson = json.toString();
        if (TextUtils.isEmpty(resultJson)) {
            resultJson = "{}";
        }
        if (resultJson.contains("\u2028")) {
            try {
                resultJson = resultJson.replace("\u2028", "\\u2028");
            } catch (Exception e) {
            }
        }
        if (resultJson.contains("\u2029")) {
            try {
                resultJson = resultJson.replace("\u2029", "\\u2029");
            } catch (Exception e) {
            }
        }
        // The JSON sits inside single quotes in the template. Backslashes must be doubled before
        // quotes are escaped, or the backslash added before each quote would itself get doubled.
        String escapedJson = resultJson.replace("\\", "\\\\").replace("'", "\\'");
        try {
            String script = String.format(scriptTemplate, callbackLiteral, escapedJson);
            // The script runs later on the WebView's thread. A null webView throws here and the
            // catch swallows it.
            webView.post(new DispatchTask(webView, script));
        } catch (Exception e) {
            e.getMessage();
            String str5 = AppConstants.tag;
            String str6 = AppConfig.appKey;
        }
    }
}
