package com.xxx.banner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * This class is used as the WebViewClient for the AdWebView
 */
final class AdWebViewClient extends WebViewClient {
    public final AdWebView adWebView;
    public final Context context;
    public final boolean loadInternally;


    AdWebViewClient(AdWebView adWebView, Context context, boolean stayInWebview) {
        super();
        this.adWebView = adWebView;
        this.context = context;
        this.loadInternally = stayInWebview;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("SSL认证失败，是否继续访问？");
        SslProceedListener sslProceedListener = new SslProceedListener();
        sslProceedListener.sslHandler = handler;
        builder.setPositiveButton("确定", sslProceedListener);
        SslCancelListener sslCancelListener = new SslCancelListener();
        sslCancelListener.sslHandler = handler;
        builder.setNegativeButton("取消", sslCancelListener);
        builder.create().show();
    }

    /**
     * Hands tel:, sms:, mailto: and wtai: links and other schemes to the system, and loads http links in the WebView
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }

        try {
            Context context = this.context;
            if ("tel:".equals(url.substring(0, 4))) {  // 拨打电话协议
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(it);
                return true;
            } else if ("sms:".equals(url.substring(0, 4))) { // 调用发短信息

                String tel = url.substring(4, url.length());
                Uri uri = Uri.parse("smsto:");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);

                it.putExtra("address", tel);
                it.putExtra("sms_body", "");
                it.setType("vnd.android-dir/mms-sms");
                context.startActivity(it);
                return true;
            } else if ("mailto:".equals(url.substring(0, 7))) { // 调用发邮件

                String mail = url.substring(7, url.length());

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("plain/text");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(Intent.createChooser(i,
                        "\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"));

            } else if ("wtai:".equals(url.substring(0, 5))) { // 拨打电话协议
                String[] tel = url.split(";");
                Uri uri = Uri.parse("tel:" + tel[1]);

                Intent it = new Intent(Intent.ACTION_DIAL, uri);

                context.startActivity(it);
                return true;
            } else if (url.startsWith("http")) {
                JSONObject replacements = adWebView.replacements;
                boolean b = false;
                if (replacements != null) {
                    Iterator<String> iterator = replacements.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (url.contains(key)) {
                            b = true;
                            url = url.replace(key, URLEncoder.encode(adWebView.replacements.getString(key), "utf-8"));
                        }
                    }
                    if (b) {
                        ClickListener urlInterceptor = adWebView.urlInterceptor;
                        if (urlInterceptor != null && urlInterceptor.shouldOverrideH5Url(url)) {
                            return true;
                        }
                    }
                }

                Log.e("webview load", "" + url);
                if (loadInternally && !b) {
                    return false;
                }

                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                return true;
            } else {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(it);
            }

        } catch (Exception e) {
            Log.e("webview load", "failed to handle url: " + url, e);
            return true;
        }

        return true;
    }
}
