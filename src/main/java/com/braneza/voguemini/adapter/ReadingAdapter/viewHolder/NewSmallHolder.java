/*
 * Shows one article as a small row that carries a banner ad instead when the bound Article has an
 * adView. onResult sets the text and picture. For an ad it then moves the ad view into
 * adContainer, hides the type label and adds this holder as the row's attach listener. Otherwise
 * it clears the container, restores the plain layout and removes the listener.
 * onViewAttachedToWindow reports a show each time an ad row is attached again. onClick hands ad
 * rows to an AsyncTask2 posted on the container and opens plain articles with the same tracking as
 * NewBigHolder.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppBootstrap;
import app.auth.callback.AnalyticsEvent;
import app.comment.ValueCallback2;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.dispatch.ActionDispatcher;
import app.navigation.ArticleJumper;
import app.navigation.ArticleTrackingHelper;
import app.parcel.AsyncTask2;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.fragment.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NewSmallHolder extends RecyclerView.ViewHolder implements ValueCallback2, View.OnClickListener, View.OnAttachStateChangeListener {

    /**
     * Visible only for ad rows; it is hidden again when a plain article is bound.
     */
    public final Space adSpace;
    public final Context context;
    /**
     * This code leaves at most one child in it: the current article's ad view.
     */
    public final RelativeLayout adContainer;
    public final TextView titleView;
    public final ImageView picture;
    public final TextView typeView;
    /**
     * Set by onResult only for non-null input; onClick and onViewAttachedToWindow read it.
     */
    public Article article;

    public NewSmallHolder(View view) {
        super(view);
        picture = (ImageView) view.findViewById(R.id.item_reading_small_pic);
        typeView = (TextView) view.findViewById(R.id.item_reading_small_type);
        titleView = (TextView) view.findViewById(R.id.item_reading_small_title);
        adContainer = (RelativeLayout) view.findViewById(R.id.item_reading_small_ad);
        adSpace = (Space) view.findViewById(R.id.item_small_space);
        context = view.getContext();
        view.setOnClickListener(this);
    }

    @Override
    public final void onResult(Object o) {
        Article newArticle = (Article) o;
        if (newArticle == null) {
            return;
        }

        this.article = newArticle;

        String title = newArticle.title;
        TextView titleView = this.titleView;
        titleView.setText(title);

        String typeText = newArticle.cTitle;
        TextView typeView = this.typeView;
        typeView.setText(typeText);

        String picUrl = newArticle.img;
        // With an empty image url no image is loaded; the ad container, type label, spacer and
        // attach listener are still updated below.
        if (!TextUtils.isEmpty(picUrl)) {
            ActionDispatcher.getInstance().loadImageSized(R.drawable.reading_big_item_bg, context, picture, picUrl);
        }

        Object tagAd = newArticle.adView;
        Space space = this.adSpace;
        RelativeLayout adContainer = this.adContainer;

        // Holders are recycled, so a plain article must undo an earlier ad binding. It empties and
        // hides the container, shows the type label again and hides the spacer.
        if (tagAd == null) {
            adContainer.removeAllViews();

            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(View.GONE);
            }
            if (typeView.getVisibility() == View.GONE) {
                typeView.setVisibility(View.VISIBLE);
            }
            if (space.getVisibility() == View.VISIBLE) {
                space.setVisibility(View.GONE);
            }

            // Stops onViewAttachedToWindow for a row that no longer carries an ad; removing a
            // listener that was never added does nothing.
            itemView.removeOnAttachStateChangeListener(this);
            return;
        }

        // A value of any other type in the article's adView throws ClassCastException here.
        QuabevikBannerAd adView = (QuabevikBannerAd) tagAd;

        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        }

        Log.e("ReadingAdHelper", "addAdView: bind ad=" + adView.getCid());
        adContainer.removeAllViews();

        // A view can have only one parent, and addView throws IllegalStateException if the ad
        // still has one, so it is detached first. removeAllViews also drops any other children of
        // that old parent.
        ViewParent parent = adView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentVg = (ViewGroup) parent;
            parentVg.removeAllViews();
            Log.e("ReadingAdHelper", "addAdView: remove");
        }

        Log.e("ReadingAdHelper", "addAdView: add");
        adContainer.addView(adView);
        // Registered only for ad rows and only after this.article has been set.
        itemView.addOnAttachStateChangeListener(this);

        // Overwrites the title set above, so ad rows show adTitle rather than title.
        titleView.setText(article.adTitle);
        typeView.setVisibility(View.GONE);
        space.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        if (this.article == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (this.article.adView != null) {
            // Ad rows skip the privacy check, the article jump and the tracking events. An
            // AsyncTask2 built with this holder and 29 runs later on the container's UI thread.
            adContainer.post(new AsyncTask2(this, 29));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // This check applies only to plain articles, after the ad branch has returned.
        if (AppBootstrap.requirePrivacyAgreement(context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        Context context = view.getContext();
        Article article = this.article;
        BaseFragment[] fragments = IndexActivity.fragments;

        ArticleJumper.jumpByArticle(context, article, 0);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.action = "点击";
        trackEvent.channel = "潮流";
        trackEvent.category = "文章";
        trackEvent.object = "文章";
        trackEvent.properties.put("事件", "点击");
        trackEvent.properties.put("栏目", "潮流");

        String title = this.article.getTitle();
        trackEvent.properties.put("文章标题", title);

        Integer id = this.article.getId();
        trackEvent.properties.put("文章id", id);

        // Same label form as NewBigHolder: the builder's prefix, then cTitle, "/" and the title.
        StringBuilder labelSb = CommonHelper.putAndStartLabel("栏目类型", this.article.getcTitle(), trackEvent.properties);
        labelSb.append(this.article.getcTitle());
        labelSb.append("/");
        labelSb.append(this.article.getTitle());

        trackEvent.label = labelSb.toString();
        trackEvent.setId(this.article.getId());

        EventTracker.track(trackEvent);

        if (this.article.getType() == 3) {
            TrackEvent positionEvent = new TrackEvent();
            Article clickedArticle = this.article;
            int layoutPosition = this.getLayoutPosition();

            // For example, layout position 2 becomes "2".
            String positionText = "" + layoutPosition;

            AnalyticsEvent param = new AnalyticsEvent("ClickArticles");
            ArticleTrackingHelper.putTagFields(param, clickedArticle);

            param.put("click_position", String.valueOf(positionText));

            ArticleTrackingHelper.putCommonFields(param, clickedArticle, 1);

            positionEvent.extra = param;
            EventTracker.track(positionEvent);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Calls reportCurrentShow() on the bound ad each time the row is attached again.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
        // article is non-null here because the listener is added only after onResult stores a
        // non-null article. A null result returns before touching either the article or the
        // listener.
        Object obj = article.adView;
        if (obj != null) {
            QuabevikBannerAd adView = (QuabevikBannerAd) obj;
            adView.reportCurrentShow();
        }
    }

    /**
     * Detaching does nothing; the ad view stays in adContainer until the next onResult replaces or
     * clears it.
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
