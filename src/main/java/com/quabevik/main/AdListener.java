package com.quabevik.main;

/**
 * Banner ad callbacks; the banner-specific methods receive the reporting QuabevikBannerAd.
 */
public interface AdListener{

    public void onAdError();

    public void onAdLoaded(QuabevikBannerAd paramQuabevikBannerAd);

	boolean shouldOverrideUrl(String paramString);

    void onAdShown(QuabevikBannerAd sdkBannerAd);

    void onAdProgress(QuabevikBannerAd sdkBannerAd, int progress);

	public void onAdPlaying();
}
