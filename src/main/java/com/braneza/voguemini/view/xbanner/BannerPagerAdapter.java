/*
 * Supplies the pages of a looping image banner to a ViewPager, reading its views, models, listener
 * and loop flags from the XBanner it is given. getCount picks a page count from those flags.
 * instantiateItem maps each virtual position back to a real index by modulo, binds that index's
 * model to its cell, swaps in a fresh ad view when ads are on, and attaches the view to the
 * container. destroyItem leaves pages attached, so a reused view is detached just before it is
 * added again. getItemPosition returning POSITION_NONE makes every page rebuild on
 * notifyDataSetChanged.
 */
package com.braneza.voguemini.view.xbanner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.FunFocusBean;

import app.ads.AdConfig;
import app.image.ImageLoader;

/**
 * 首页轮播图banner器
 */
public final class BannerPagerAdapter extends PagerAdapter {
    /**
     * Source of every view, model, listener and flag read by this adapter; the adapter keeps no
     * item data of its own.
     */
    public final XBanner banner;

    public BannerPagerAdapter(XBanner banner) {
        this.banner = banner;
    }

    @Override
    public int getCount() {
        // A single image takes priority over both loop flags. Either loop flag yields
        // Integer.MAX_VALUE virtual pages, so swiping never reaches an end. Only when no flag is
        // set does the count equal the real item count.
        if (banner.singleImage) {
            return 1;
        } else if (banner.autoLoop) {
            return Integer.MAX_VALUE;
        } else if (banner.manualLoop) {
            return Integer.MAX_VALUE;
        }
        return banner.getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Guards the modulo below against division by zero; with no items, no view is added to the
        // container.
        if (banner.getRealCount() == 0) {
            return null;
        }
        // Example: with 4 real items, virtual position 10 gives real index 10 % 4 = 2.
        int realPosition = position % banner.getRealCount();
        View view = null;

        // loopViews, when present, is indexed by its own size rather than by the real count, so it
        // may hold a different number of views than there are models.
        if (banner.loopViews == null) {
            view = banner.views.get(realPosition);
        } else {
            view = banner.loopViews.get(position % banner.loopViews.size());
        }


        // The same view object serves many virtual positions and may still be attached from an
        // earlier call; removing it first avoids adding a child that already has this parent.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }

        // Binding runs only when a listener is set and models exist. The view must be an
        // IndexGalleyCell and the model a FunFocusBean.ResultBean, or the casts throw.
        if (banner.adapterListener != null && !banner.models.isEmpty()) {
            Object model = banner.models.get(realPosition);

            IndexGalleyCell cell = (IndexGalleyCell) view;
            FunFocusBean.ResultBean bean = (FunFocusBean.ResultBean) model;
            cell.resultBean = bean;
            // Remove an ad view left over from an earlier bind
            try {
                // Children past the first three are scanned for QuabevikBannerAd views left from a
                // previous bind; each one found is removed, released and cleared from the cell.
                // Any exception during the scan is swallowed.
                int childCount = cell.getChildCount();
                Log.e("fun", "deleteNewView: " + cell.getChildCount());
                if (childCount > 3) {
                    for (int index = 3; index <= childCount; index++) {
                        View child = cell.getChildAt(index);
                        if (child instanceof QuabevikBannerAd) {
                            QuabevikBannerAd ad = (QuabevikBannerAd) child;
                            if (ad != null) {
                                cell.removeView(ad);
                                ad.releaseResources();
                                cell.adBanner = null;
                            }
                            childCount = cell.getChildCount();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // An ad the cell still holds but that is attached nowhere is released and dropped
            // before a new one may be created.
            if (cell.adBanner != null && cell.adBanner.getParent() == null) {
                cell.adBanner.releaseResources();
                cell.adBanner = null;
            }
            // Only real indices 0 to 5 get an ad, each with its own unit string and with its index
            // as view id. The cell becomes the ad listener, but the ad is not added to the cell
            // here.
            if (AdConfig.showAds) {
                if (realPosition == 0) {
                    cell.adBanner = new QuabevikBannerAd(cell.context, cell.screenWidth, cell.bannerHeight, "833");
                    cell.adBanner.setAdListener(cell);
                    cell.adBanner.setId(0);
                } else if (realPosition == 1) {
                    cell.adBanner = new QuabevikBannerAd(cell.context, cell.screenWidth, cell.bannerHeight, "1424");
                    cell.adBanner.setAdListener(cell);
                    cell.adBanner.setId(realPosition);
                } else if (realPosition == 2) {
                    cell.adBanner = new QuabevikBannerAd(cell.context, cell.screenWidth, cell.bannerHeight, "835");
                    cell.adBanner.setAdListener(cell);
                    cell.adBanner.setId(realPosition);
                } else if (realPosition == 3) {
                    cell.adBanner = new QuabevikBannerAd(cell.context, cell.screenWidth, cell.bannerHeight, "1425");
                    cell.adBanner.setAdListener(cell);
                    cell.adBanner.setId(realPosition);
                } else if (realPosition == 4) {
                    cell.adBanner = new QuabevikBannerAd(cell.context, cell.screenWidth, cell.bannerHeight, "837");
                    cell.adBanner.setAdListener(cell);
                    cell.adBanner.setId(realPosition);
                } else if (realPosition == 5) {
                    cell.adBanner = new QuabevikBannerAd(cell.context, cell.screenWidth, cell.bannerHeight, "838");
                    cell.adBanner.setAdListener(cell);
                    cell.adBanner.setId(realPosition);
                }
            }
            // The image loader receives fun_bannder_default together with the bean's photo. The
            // cell handles its own clicks and records its real index.
            cell.bannerImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(R.drawable.fun_bannder_default, cell.context, cell.bannerImage, bean.getPhoto());
            cell.bannerTitle.setText(bean.getTitle());
            cell.setOnClickListener(cell);
            cell.position = realPosition;
        }
        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
