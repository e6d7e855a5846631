/*
 * Shows one article as a large picture row with a title and a category label, and opens that
 * article when the row is tapped. onResult binds the article and stores it in the article field,
 * which onClick reads later. A click before any non-null binding reaches only the auto-track
 * helper. A click opens the article through ArticleJumper and records a tracking event. For
 * articles of type 3 it also records a ClickArticles event with the row's layout position.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.fragment.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NewBigHolder extends RecyclerView.ViewHolder implements ValueCallback2, View.OnClickListener {

    public final TextView typeView;
    public final Context context;
    public final ImageView picture;
    public final TextView titleView;
    /**
     * Null until onResult receives a non-null article; onClick returns early while it is null.
     */
    public Article article;

    public NewBigHolder(View view) {
        super(view);
        picture = view.findViewById(R.id.item_reading_big_pic);
        typeView = view.findViewById(R.id.item_reading_big_type);
        titleView = view.findViewById(R.id.item_reading_big_title);
        view.setOnClickListener(this);
        context = view.getContext();
    }

    @Override
    public final void onResult(Object obj) {
        // The cast throws ClassCastException if the callback passes anything other than an
        // Article. A null value is ignored and the previous binding stays.
        Article article = (Article) obj;
        if (article != null) {
            this.article = article;
            titleView.setText(article.title);
            typeView.setText(article.cTitle);
            // With a null or empty img nothing is loaded, and the ImageView keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(article.img)) {
                ActionDispatcher.getInstance().loadImageSized(R.drawable.reading_big_item_bg, context, picture, article.img);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // While requirePrivacyAgreement returns true, no article opens even when one is bound.
        // Every early return still calls trackViewOnClick, so auto-tracking sees each click.
        if (AppBootstrap.requirePrivacyAgreement(context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (article == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Context context = v.getContext();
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
        // The label is the builder returned by putAndStartLabel followed by cTitle, "/" and the
        // title. With cTitle "Street" and title "Looks" it ends in "Street/Looks".
        StringBuilder stringBuilder = CommonHelper.putAndStartLabel("栏目类型", this.article.getcTitle(), trackEvent.properties).append(this.article.getcTitle()).append("/").append(this.article.getTitle());
        trackEvent.label = stringBuilder.toString();
        trackEvent.setId(this.article.getId());
        EventTracker.track(trackEvent);
        // Only articles of type 3 get the second ClickArticles event.
        if (this.article.getType() == 3) {
            TrackEvent clickEvent = new TrackEvent();
            Article clickedArticle = this.article;
            int idx = getLayoutPosition();
            // The position as text; for example, layout position 4 gives "4", and String.valueOf
            // leaves it unchanged.
            String idxStr = "" + idx;
            AnalyticsEvent param = new AnalyticsEvent("ClickArticles");
            ArticleTrackingHelper.putTagFields(param, clickedArticle);
            param.put("click_position", String.valueOf(idxStr));
            ArticleTrackingHelper.putCommonFields(param, clickedArticle, 1);
            clickEvent.extra = param;
            EventTracker.track(clickEvent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
