/*
 * Bridges a banner's load result into its owning QuabevikFullAd and carries the time the ad was
 * constructed, so the full ad can check how long loading took.
 */
package com.quabevik.main;

import android.os.Message;

import com.xxx.device.ResultCallback;

import java.util.Objects;

final class LoadOverCallback implements ResultCallback {
	public QuabevikFullAd fullAd;
	public long startTime;

	public LoadOverCallback() {
	}

	// Handles the loaded ad pool once and reports a valid result to the listener
	@Override
	public final void onResult(Object result) {
		QuabevikFullAd adfullAd = fullAd;
		try
		{
			Objects.toString(result);
			boolean flag = QuabevikManager.debug;
			if(!adfullAd.handled)
			{
				// This is set before validation, so an invalid or late result still uses up the
				// only chance, and any later result is ignored.
				adfullAd.handled = true;
				if(adfullAd.isAdValid(startTime, result) && adfullAd.listener != null)
				{
					Message message = new Message();
					message.what = 3;
					adfullAd.handler.sendMessage(message);
					return;
				}
			}
		}
		catch(Exception exception)
		{
		}
	}
}
