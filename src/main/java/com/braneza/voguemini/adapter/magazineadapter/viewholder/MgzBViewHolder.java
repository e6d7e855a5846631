/*
 * Handles taps on a magazine section row with a large "more" area and up to three issue tiles. The
 * constructor wires nothing, so info, context and the click listeners are assigned after
 * construction and must be in place before taps arrive. The big area opens MgzBMoreActivity for
 * the section when its more flag is 1. Each tile logs an issue click through trackItemClick. Every
 * path reports the click to analytics exactly once.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.bean.MgzBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.SkipHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

public class MgzBViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public MgzBean.MgzInfoBean info;
    public RelativeLayout[] containers;
    public ImageView imageView;
    public TextView titleView;
    public int[] containerIds;
    public int[] imageIds;
    public int[] textIds;


    public MgzBViewHolder(View itemView) {
        super(itemView);
    }


    // 点击
    @Override
    public void onClick(View v) {
        // With no bound data, the tap is only reported to analytics.
        if (info == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.mgz_big:
                // 更多页
                if (info.getMore() == 1) {
                    // 更多模块按钮点击
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.category = "杂志";
                    trackEvent.tag = "杂志";
                    trackEvent.eventName = "杂志b页面更多按钮点击";
                    trackEvent.label = "杂志b页面更多按钮点击";
                    trackEvent.properties.put("栏目", "杂志");
                    String mName = info.getMName();
                    trackEvent.properties.put("杂志名称", mName);
                    Integer mType = info.getMType();
                    trackEvent.properties.put("杂志类型id", mType);
                    trackEvent.extra = info.getMName();
                    trackEvent.setId(info.getMType());
                    trackEvent.extra = info.getMName();
                    EventTracker.track(trackEvent);

                    // The activity receives the section's mType as "mgzType" and its mName as
                    // "title", and SkipHelper applies its transition after the start.
                    int mgzType = info.getMType();
                    String title = info.getMName();
                    Intent intent = new Intent(context, MgzBMoreActivity.class);
                    int defaultType = MgzBMoreActivity.DEFAULT_TYPE;
                    intent.putExtra("mgzType", mgzType);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                    SkipHelper.applyTransition(1, context);
                }
                break;
            case R.id.mgz_re_one:
                // hasItems guards the first tile. The later tiles also check the list size, so
                // get(1) and get(2) stay in range; for example, a two-item list ignores taps on
                // the third tile.
                if (hasItems()) {
                    trackItemClick(0);
                    // 即将上线
                    if (info.getMList().get(0).getComingSoon() == 1) {
                        // A coming-soon issue returns here after its own analytics report, so the
                        // shared report at the end is not sent a second time.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                break;
            case R.id.mgz_re_two:
                // 三个都是一样的
                if (hasItems() && info.getMList().size() > 1) {
                    trackItemClick(1);
                    // 即将上线
                    if (info.getMList().get(1).getComingSoon() == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                break;
            case R.id.mgz_re_three:
                if (hasItems() && info.getMList().size() > 2) {
                    trackItemClick(2);
                    // 即将上线
                    if (info.getMList().get(2).getComingSoon() == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                break;
        }
        // Reached by taps that broke out of the switch, including tiles that are not coming soon
        // and ids not listed above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Assumes info is non-null, which onClick checks first. A null or empty list yields false.
     */
    public final boolean hasItems() {
        return info.getMList() != null && info.getMList().size() > 0;
    }

    /**
     * position must be a valid index into info's mList; the callers check the size before calling.
     */
    public final void trackItemClick(int position) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "杂志";
        trackEvent.tag = "杂志";
        trackEvent.eventName = "杂志b页面杂志点击";
        trackEvent.label = "杂志b页面杂志点击";
        trackEvent.properties.put("栏目", "杂志");
        String mName = info.getMName();
        trackEvent.properties.put("杂志名称", mName);
        // 发行期号
        String issn = info.getMList().get(position).getIssn();
        trackEvent.properties.put("杂志刊号", issn);
        // 杂志id
        Integer mgzId = info.getMList().get(position).getId();
        trackEvent.properties.put("杂志id", mgzId);
        // 文章id
        Integer id = info.getMList().get(position).getId();
        trackEvent.properties.put("文章id", id);
        trackEvent.setId(info.getMList().get(position).getId());
        // 标题，杂志名称加发行期号
        trackEvent.extra = info.getMName() + "/" + info.getMList().get(position).getIssn();
        EventTracker.track(trackEvent);
    }
}
