/*
 * Receives a result object and, when it is an AdBannerView, installs a new AdEventForwarder as its
 * URL filter. It also copies the enabled state of the full ad's banner box into the banner's click
 * flag.
 */
package com.quabevik.main;

import com.xxx.banner.AdBannerView;
import com.xxx.device.ResultCallback;

final class FullAdBinder implements ResultCallback {

	public final QuabevikFullAd fullAd;

	public FullAdBinder(QuabevikFullAd aFullAd) {
		fullAd = aFullAd;
	}	
	
	@Override
	public final void onResult(Object object) {
		if(object==null||!(object instanceof AdBannerView)) return;			
		AdBannerView banner = (AdBannerView) object;
		AdEventForwarder forwarder = new AdEventForwarder();
		forwarder.owner = this;
		boolean clickEnable = fullAd.bannerAd.getAdBox().isEnabled();
		banner.urlFilter = forwarder;
		banner.clickEnabled = clickEnable;
	}

	
}
