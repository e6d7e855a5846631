/*
 * Renders rows of up to three magazine issues for one section, and each slot shows a cover and an
 * issue label. MgzMoreBAdapter sets rowGroups, section, activity and inflater before attaching
 * this adapter. Each holder receives its row's data and the section on bind, and it handles clicks
 * on every slot.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzMoreHolder;
import com.braneza.voguemini.bean.MgzBDetailsBean;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AppNetUtils;

public class MgzMoreAdapter extends RecyclerView.Adapter {

    public MgzBMoreActivity activity;
    public MgzBDetailsBean.ResultBean section;
    /**
     * Each element is a List of MgzDataBean with at most three entries, one per slot. The outer
     * list is shared with the owning section holder, so changes to it show after
     * notifyDataSetChanged.
     */
    public ArrayList rowGroups;
    public LayoutInflater inflater;

    @Override
    public final int getItemCount() {
        if(rowGroups == null){
            return 0;
        }else {
            return rowGroups.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if(rowGroups == null){
            return 0;
        }else {
            return rowGroups.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        MgzMoreHolder mgMoreHolder = (MgzMoreHolder) holder;
        List<MgzBDetailsBean.ResultBean.MgzDataBean> datas = (List<MgzBDetailsBean.ResultBean.MgzDataBean>) rowGroups.get(position);
        if (datas == null) {
            return;
        }
        //1.将数据保存
        mgMoreHolder.dataList = datas;

        mgMoreHolder.resultBean = this.section;
        //2.隐藏
        for (RelativeLayout layout : mgMoreHolder.itemLayouts) {

            // All three slots are first made INVISIBLE, which keeps their space so a short last
            // row stays aligned. Only the slots that have data are made visible below.
            layout.setVisibility(View.INVISIBLE);
        }

            //3.显示默认插槽数据
            if (datas.size() > 0) {
                // Slot i uses index i of every id array, so a row must hold no more than three
                // entries. Example: a row of 2 shows slots 0 and 1 and leaves slot 2 invisible.
                for (int i = 0; i < datas.size(); i++) {
                    mgMoreHolder.itemLayouts[i].setVisibility(View.VISIBLE);
                    MgzBDetailsBean.ResultBean.MgzDataBean data = datas.get(i);
                    TextView dateTextView = mgMoreHolder.itemView.findViewById(mgMoreHolder.slotKeys[i]);
                    dateTextView.setText(data.getIssn());//时间
                    //封面
                    ImageView imageView = mgMoreHolder.itemView.findViewById(mgMoreHolder.slotIds[i]);
                    String cover = data.getCover();
                    // With no cover url, the slot's image shows the default cover background.
                    if (!TextUtils.isEmpty(cover)) {
                        ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_cover_bg, mgMoreHolder.activity, imageView, cover);
                    } else {
                        imageView.setImageResource(R.drawable.mgz_cover_bg);
                    }
                }
            }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = this.inflater.inflate(R.layout.mgz_b_more_item, group, false);
        // The row view is passed to AppNetUtils.setAspectRatioHeight with a ratio of 0.56.
        AppNetUtils.setAspectRatioHeight(view, 0.56);
        MgzMoreHolder mgMoreHolder = new MgzMoreHolder(view);
        //每个item包含3个图
        int[] slotIdsMg = {R.id.mgz_image_one, R.id.mgz_image_two, R.id.mgz_image_three};
        int[] slotDate = {R.id.mgz_date_one, R.id.mgz_date_two, R.id.mgz_date_three};
        int[] slotReLayout = {R.id.mgz_re_one, R.id.mgz_re_two, R.id.mgz_re_three};
        // The three arrays are parallel: index i names the cover image, the issue label and the
        // clickable layout of slot i.
        mgMoreHolder.slotIds = slotIdsMg;
        mgMoreHolder.slotKeys = slotDate;
        mgMoreHolder.slotValues = slotReLayout;
        mgMoreHolder.itemLayouts = new RelativeLayout[3];
        mgMoreHolder.activity = activity;

        // The slot layouts are looked up once and cached on the holder, so onBindViewHolder only
        // toggles their visibility.
        for (int i = 0; i < mgMoreHolder.slotValues.length; i++) {
            RelativeLayout layout = mgMoreHolder.itemView.findViewById(mgMoreHolder.slotValues[i]);
            layout.setOnClickListener(mgMoreHolder);
            mgMoreHolder.itemLayouts[i] = layout;
        }
        return mgMoreHolder;
    }




}
