/*
 * Forwards WebView callbacks to a WebViewClient held through a weak reference, and adds URL
 * routing on navigation. shouldOverrideUrlLoading asks the delegate first. If the delegate does
 * not claim the URL, the method builds a UrlRequest, tags it with a URL type matched against the
 * "bc_config" entry from ConfigStore, and runs it through config processors. It then offers the
 * request to each interceptor in the static WebViewRegistry.interceptors list until one accepts
 * it. A claim by the delegate or by an interceptor returns true, so the WebView does not load the
 * URL itself.
 */
package app.webview.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;

import app.config3.AppConfig;
import callback.ConfigCallback;
import app.constants.AppConstants;
import matcher.UrlTypeMatcher;
import processor.ConfigProcessor;
import request.UrlRequest;
import storage.ConfigStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * 将回调转发给弱引用持有的 WebViewClient
 */
public final class DelegatingWebViewClient extends WebViewClient {

    /**
     * Held weakly so this client does not keep the delegate alive. Once the field is null or the
     * referent is collected, most void callbacks do nothing, client certificate and SSL error
     * callbacks and value-returning ones fall back to the WebViewClient defaults.
     */
    public WeakReference delegateRef;

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // Both checks are needed: the field may never have been set, and get() returns null once
        // the delegate has been collected.
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    /**
     * webView表单重新提交时回调
     * @param webView 要加载URL的WebView
     * @param dontResend  默认的“不要保存标记”，执行该操作，表单不会重新提交。
     * @param resend  默认的“重新提交”，执行该操作，表单会重新提交。
     */
    @Override
    public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onFormResubmission(webView, dontResend, resend);
        }
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onLoadResource(webView, url);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView webView, String url) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onPageCommitVisible(webView, url);
        }
    }

    /**
     * 当页面加载完毕后调用
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        if (delegateRef != null && delegateRef.get () != null) {
            ((WebViewClient)delegateRef.get()).onPageFinished(view, url);
        }
        // 观察者类型没有任何实现，已注册的条目都无法转换
        Iterator iterator = WebViewRegistry.observers.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        // The base implementation runs after the delegate on every call, whether or not a delegate
        // is present.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        String constantsTag = AppConstants.tag;
        String configTag = AppConfig.logTag;
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onPageStarted(webView, url, favicon);
        }
        Iterator iterator = WebViewRegistry.observers.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        super.onPageStarted(webView, url, favicon);
    }

    /**
     * 当webview需要使用客户端证书时回调
     */
    @Override
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        // Only the no-delegate path reaches the base WebViewClient default, which cancels the
        // certificate request.
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onReceivedClientCertRequest(webView, clientCertRequest);
        } else {
            super.onReceivedClientCertRequest(webView, clientCertRequest);
        }
    }

    /**
     * 报告错误信息
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The delegate sees the error first; the base implementation below runs in both cases.
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onReceivedError(view, errorCode, description, failingUrl);
        }
        Iterator iterator = WebViewRegistry.observers.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 处理http 基本认证请求
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // There is no super fallback here, so without a delegate this method makes no call on the
        // auth handler.
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView webView, String s, String s1, String s2) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onReceivedLoginRequest(webView, s, s1, s2);
        }
    }

    /**
     * 处理ssl错误
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onReceivedSslError(webView, sslErrorHandler, sslError);
        } else {
            // The base default cancels the handler, so without a delegate the load with the SSL
            // error does not proceed.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * 页面的缩放比例更新后会调用该回调。
     * @param webView
     * @param scaleBase 改变前的缩放比例
     * @param newScale 改变后的缩放比例
     */
    @Override
    public final void onScaleChanged(WebView webView, float scaleBase, float newScale) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onScaleChanged(webView, scaleBase, newScale);
        }
    }

    /**
     * 过多重定向时回调
     */
    @Override
    public final void onTooManyRedirects(WebView webView, Message dontResend, Message resend) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onTooManyRedirects(webView, dontResend, resend);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (delegateRef != null && delegateRef.get() != null) {
            ((WebViewClient)delegateRef.get()).onUnhandledKeyEvent(webView, keyEvent);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        String constantsTag = AppConstants.tag;
        String configTag = AppConfig.logTag;
        if (delegateRef != null && delegateRef.get() != null) {
            // The delegate's response is returned as is, including null, which lets the WebView
            // load the resource normally.
            return ((WebViewClient)delegateRef.get()).shouldInterceptRequest(webView, request);
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (delegateRef != null && delegateRef.get() != null) {
            // The delegate's answer is final here; the base default is used only when no delegate
            // is reachable.
            return ((WebViewClient)delegateRef.get()).shouldOverrideKeyEvent(webView, keyEvent);
        }
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView.
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @return True if the host application wants to leave the current WebView
     *     and handle the url itself, otherwise return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Objects.toString(view);
        String constantsTag = AppConstants.tag;
        String configTag = AppConfig.logTag;

        // These two flags together decide the return value: true if either one is set.
        boolean interceptorHandled = false;
        boolean delegateHandled = false;
        if (delegateRef != null && delegateRef.get() != null) {
            // A true result here skips the whole config and interceptor block below.
            delegateHandled = ((WebViewClient)delegateRef.get()).shouldOverrideUrlLoading(view, url);
        }

        ArrayList registeredInterceptors = WebViewRegistry.interceptors;
        // Interceptors are consulted only when the delegate declined or is absent.
        if (!delegateHandled) {
            ArrayList urlInterceptors = WebViewRegistry.interceptors;
            // Config lookup and interceptor iteration happen under the WebViewRegistry class
            // lock. Code that changes that list must hold the same lock, or iteration can fail
            // mid-loop.
            synchronized (WebViewRegistry.class) {
                // 根据 bc_config 配置解析 URL 类型，再依次交给拦截器处理
                UrlRequest urlRequest = new UrlRequest(url, 1);
                // The config is read fresh on every navigation. A null result sends the request
                // down the else branch below, so no interceptor runs.
                ConfigDO config = (ConfigDO) ConfigStore.get(AppConfig.application, "bc_config");
                ConfigCallback callback = new ConfigCallback(6);
                ConfigProcessor processor = new ConfigProcessor(6);
                ConfigProcessor typeProcessor = new ConfigProcessor(4);
                String requestUrl = (String) urlRequest.url;
                // Example: a null or empty url, or a missing config, sets urlRequest to null. The
                // interceptor loop is then skipped, and the method falls through to the base
                // default unless the delegate returned true.
                if (requestUrl != null && requestUrl.length() != 0 && config != null) {
                    String urlType = UrlTypeMatcher.match(requestUrl, config);
                    boolean empty = TextUtils.isEmpty(urlType);
                    ((HashMap) urlRequest.extras).put("urlType", empty ? "h5" : urlType);
                    // This step runs before the interceptor loop, so every interceptor receives
                    // the request after it has been processed.
                    typeProcessor.process(config, urlRequest, processor, callback);
                } else {
                    urlRequest = null;
                }
                if (urlRequest != null) {
                    // Interceptors run in list order and the first one returning true wins.
                    // Example: with three interceptors where the second returns true, the third is
                    // never called and interceptorHandled stays true.
                    for (Object interceptor : WebViewRegistry.interceptors) {
                        interceptorHandled = ((UrlInterceptor) interceptor).onInterceptUrl(view, url, urlRequest);
                        if (interceptorHandled) {
                            break;
                        }
                    }
                }
            }
        }

        Iterator iterator = WebViewRegistry.observers.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                throw null;
            }
            throw new ClassCastException();
        }
        String finalConfigTag = AppConfig.logTag;

        // 当代理或拦截器已处理时，不再交给默认逻辑。
        if (delegateHandled || interceptorHandled) {
            return true;
        }

        // Reached only when nothing claimed the URL; the base default returns false, so the
        // WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 负责网页一般内容请求
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        String constantsTag = AppConstants.tag;
        String configTag = AppConfig.logTag;
        // This String-URL variant forwards to the delegate only on API levels above 23. Example:
        // on SDK 23 it returns the base default of null without asking the delegate. On SDK 24 it
        // returns whatever the delegate returns.
        if (Build.VERSION.SDK_INT > 23 && delegateRef != null && delegateRef.get() != null) {
            return ((WebViewClient)delegateRef.get()).shouldInterceptRequest(webView, url);
        }
        return super.shouldInterceptRequest(webView, url);
    }
}
