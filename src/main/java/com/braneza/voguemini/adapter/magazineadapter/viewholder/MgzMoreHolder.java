/*
 * Handles taps on a row of up to three magazine slots. Each slot view id maps to a fixed index
 * into dataList. A tap is logged as a tracking event built from that entry and resultBean. Then,
 * unless the entry is flagged coming soon, the magazine is opened through SkipHelper with activity
 * as the context. Every exit from onClick reports the view to SensorsDataAutoTrackHelper exactly
 * once. dataList, resultBean and activity must be set before a tap that carries data.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.bean.MgzBDetailsBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.navigation.SkipHelper;

public class MgzMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout[] itemLayouts;
    public int[] slotIds;

    /**
     * Raw list whose entries are cast to MgzDataBean; indices 0, 1 and 2 back the three slots.
     */
    public List dataList;

    public MgzBMoreActivity activity;

    public int[] slotKeys;
    public int[] slotValues;
    public MgzBDetailsBean.ResultBean resultBean;

    public MgzMoreHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void onClick(View v) {
        // With no data the click is only reported for auto-tracking, so no event is built and
        // nothing opens.
        if (dataList == null || dataList.size() <= 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.mgz_re_one://第一个
                // Tracking runs before the coming-soon check, so a tap on a coming-soon slot is
                // still logged but opens nothing. A slot's index must exist in dataList, so a tap
                // on the second slot needs at least two entries.
                trackItem(0);
                // Only getComingSoon() equal to 1 stops here; any other value goes on to open the
                // magazine.
                if (((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(0)).getComingSoon() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int type = MgzBMoreActivity.DEFAULT_TYPE;
                int mgzId = ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(0)).getId();
                SkipHelper.openMgzFromMore(activity, mgzId);
                break;
            case R.id.mgz_re_two:
                trackItem(1);
                if (((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(1)).getComingSoon() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int type2 = MgzBMoreActivity.DEFAULT_TYPE;
                int secondMgzId = ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(1)).getId();
                SkipHelper.openMgzFromMore(activity, secondMgzId);
                break;
            case R.id.mgz_re_three:
                trackItem(2);
                if (((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(2)).getComingSoon() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int type3 = MgzBMoreActivity.DEFAULT_TYPE;
                int thirdMgzId = ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(2)).getId();
                SkipHelper.openMgzFromMore(activity, thirdMgzId);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one event for the entry at index i. The magazine name comes from resultBean, and the
     * issn and id come from the entry. The id is stored under two property keys and also as the
     * event id. content joins the name and the issn with a slash, so name "Spring" and issn "12"
     * give "Spring/12".
     */
    public final void trackItem(int i) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "杂志";
        trackEvent.page = "杂志";
        trackEvent.action = "杂志b页面杂志点击";
        trackEvent.label = "杂志b页面杂志点击";
        trackEvent.properties.put("栏目", "杂志");
        String mgzName = resultBean.getMName();
        trackEvent.properties.put("杂志名称", mgzName);
        String issn = ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(i)).getIssn();
        trackEvent.properties.put("杂志刊号", issn);
        Integer magazineId = ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(i)).getId();
        trackEvent.properties.put("杂志id", magazineId);
        Integer contentId = ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(i)).getId();
        trackEvent.properties.put("文章id", contentId);
        trackEvent.content = resultBean.getMName() + "/" + ((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(i)).getIssn();
        trackEvent.setId(((MgzBDetailsBean.ResultBean.MgzDataBean) dataList.get(i)).getId());
        EventTracker.track(trackEvent);
    }
}
