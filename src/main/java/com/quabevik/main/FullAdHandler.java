/*
 * Turns messages into full-ad listener events. what 1 fires onAdPlay once, when arg1 exceeds
 * ad.progress, and releases the banner. what 3 fires onAdComplete once, guarded by started. what 4
 * reports arg1 as progress, and what 5 does nothing.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

final class FullAdHandler extends Handler {
	
	public final QuabevikFullAd ad;

	public FullAdHandler(QuabevikFullAd aAd) {
		ad = aAd;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// closed is set before the lock is taken, so later what-1 messages skip this branch.
			if (msg.arg1 > ad.progress && !ad.closed) {
				ad.closed = true;
				synchronized (ad) {
					FullAdListener listener = ad.listener;
					if(listener!=null) listener.onAdPlay();
					ad.releaseBannerAd();
				}
			} 
			break;
		case 3:
			FullAdListener listener = ad.listener;
			if(listener!=null && ! ad.started){
				ad.started = true;
				listener.onAdComplete();
			}				

			break;
		case 4:
			listener = ad.listener;
			if (listener != null)
				listener.onAdProgress(msg.arg1);
			break;
		case 5:
			listener = ad.listener;
			break;
		}
		super.handleMessage(msg);
	}

}
