/*
 * Calls the page's loadingAt JavaScript function in the WebView of the MyScrollView that
 * owner.target must be, passing ratio and position as quoted strings.
 */
package com.braneza.voguemini.view;

import app.message.UiMessageHandler;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 在WebView中调用loadingAt脚本,传入占比和位置
 */
public final class WebScrollRunnable implements Runnable {
	public final UiMessageHandler owner;
	public final float ratio;
	public final int position;
	public WebScrollRunnable(final UiMessageHandler owner,final float ratio, int position) {
		this.owner = owner;
		this.ratio = ratio;
		this.position = position;
	}

	@Override
	public void run() {
		WebView webView = ((MyScrollView)owner.target).webView;
		// Ratio 0.5f and position 3 give javascript:loadingAt('0.5','3').
		String url = "javascript:loadingAt('" + ratio + "','" + position + "')";
		JSHookAop.loadUrl(webView,url);
		webView.loadUrl(url);
	}
}
