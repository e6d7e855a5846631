/*
 * Holds the layouts, banner ad object, listener and ad id for one ad cell. It has no behavior of
 * its own, so the code that creates it must fill every field it later reads.
 */
package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.activity.BaseActivity;

import ad.banner.BannerAdListener;

public class ShowAdHolder extends RecyclerView.ViewHolder {
    public BaseActivity activity;
    public RelativeLayout adLayout;
    public RelativeLayout adContainer;
    public QuabevikBannerAd bannerAd;
    public BannerAdListener adLoader;
    public String adId;

    public ShowAdHolder(View view) {
        super(view);
    }
}
