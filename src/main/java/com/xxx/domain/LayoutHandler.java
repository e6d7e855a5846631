/*
 * Delivers each AdPool posted as a message's obj, null included, to the loader's listener on the
 * handler's thread, skipping delivery when no listener was given.
 */
package com.xxx.domain;

import android.os.Handler;
import android.os.Message;

import com.xxx.ads.AdPool;

final class LayoutHandler extends Handler {
	public final LayoutLoader loader;

	public LayoutHandler(LayoutLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		LoadListener listener = loader.listener;
		if (listener != null) {
			listener.onLoaded((AdPool) msg.obj);
		}
	}
}
