/*
 * Lists the sections of a magazine listing page. Each item is a section bean whose type picks an
 * ad row, a closing footer or a normal section. A normal section's issues are split into rows of
 * three and handed to a nested MgzMoreAdapter. That adapter lives on the section's holder, is
 * created on the first bind and is refreshed on later binds. The activity, inflater and items must
 * be set before the list first lays out.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzBAdHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzMoreBHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzMoreBottom;
import com.braneza.voguemini.bean.MgzBDetailsBean;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AppNetUtils;

public class MgzMoreBAdapter extends RecyclerView.Adapter {
    public MgzBMoreActivity activity;
    public LayoutInflater inflater;
    /**
     * Its elements are MgzBDetailsBean.ResultBean, cast as such in getItemViewType and
     * onBindViewHolder.
     */
    public ArrayList items;
    @Override
    public final int getItemCount() {
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if(items != null) {
            MgzBDetailsBean.ResultBean result = (MgzBDetailsBean.ResultBean) items.get(position);
            // Only mType -1 (ad) and 4 (footer) get their own types. Any other value, or a null
            // items list, maps to the normal section type 0.
            int mType = result.getMType();
            if(mType == -1){
                return -1;
            }
            if(mType == 4){
                return 4;
            }
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -1: //广告
                MgzBAdHolder adHolder = (MgzBAdHolder) holder;
                // The ad holder receives the raw item.
                adHolder.bindAd(items.get(position));
                break;

            //没有更多了
            case 4:
                // The footer's text is fixed when it is created, so binding has nothing to do.
                break;
            case 0:
                MgzMoreBHolder mgzMoreBHolder = (MgzMoreBHolder) holder;
                MgzBDetailsBean.ResultBean resultBean = (MgzBDetailsBean.ResultBean) items.get(position);
                // A section with no issues clears the holder's rows and returns.
                if (resultBean.getMList() == null || resultBean.getMList().size() <= 0) {
                    // Clearing the shared row list and notifying stops a recycled holder from
                    // showing the previous section's issues.
                    mgzMoreBHolder.items.clear();
                    if (mgzMoreBHolder.adapter != null) {
                        mgzMoreBHolder.adapter.notifyDataSetChanged();
                    }
                    return;
                }
                //0.重置数据
                mgzMoreBHolder.items.clear();
                //1.处理数据分组若有3个一组
                List<MgzBDetailsBean.ResultBean.MgzDataBean> mList = resultBean.getMList();
                // Issues are grouped three per row using ceil(size / 3.0). Example: seven issues
                // give 3 rows holding indexes 0–2, 3–5 and 6.
                int count = (int) Math.ceil(mList.size() / 3.0);
                if(count == 0){
                    count = 1;
                }

                for (int i = 0; i < count; i++) {
                    ArrayList temp = new ArrayList();
                    // k walks the source list from i*3 while j caps each row at three, and the
                    // size check ends the last row early.
                    for (int k = (i * 3), j = 0; j < 3 && k <= mList.size() - 1; k++, j++) {
                        MgzBDetailsBean.ResultBean.MgzDataBean mgzDataBean = mList.get(k);
                        temp.add(mgzDataBean);
                    }
                    mgzMoreBHolder.items.add(temp);
                }
                //2.展示
                if (mgzMoreBHolder.result == null) {
                    // The holder keeps one ResultBean whose name and type are overwritten on every
                    // bind. The nested adapter holds this same object as its section.
                    mgzMoreBHolder.result = new MgzBDetailsBean.ResultBean();
                }
                mgzMoreBHolder.result.setMName(resultBean.getMName());
                mgzMoreBHolder.result.setMType(resultBean.getMType());
                // The nested adapter is created once per holder and reads holder.items by
                // reference. Later binds only refill that list and call notifyDataSetChanged.
                if (mgzMoreBHolder.adapter == null) {
                    MgzMoreAdapter moreAdapter = new MgzMoreAdapter();
                    moreAdapter.rowGroups = mgzMoreBHolder.items;
                    moreAdapter.activity = mgzMoreBHolder.activity;
                    moreAdapter.section = mgzMoreBHolder.result;
                    moreAdapter.inflater = LayoutInflater.from(mgzMoreBHolder.activity);
                    mgzMoreBHolder.adapter = moreAdapter;
                    mgzMoreBHolder.recyclerView.setAdapter(moreAdapter);
                } else {
                    mgzMoreBHolder.adapter.notifyDataSetChanged();
                }


                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case -1: //广告类型
                view = inflater.inflate(R.layout.fragment_mgz_b_ad_item, group, false);
                // The ad row view is passed to AppNetUtils.setAspectRatioHeight with a ratio of
                // 0.285, and the holder gets the activity and the label mgzMore.
                AppNetUtils.setAspectRatioHeight(view,0.285);
                viewHolder = new MgzBAdHolder(view,activity,"mgzMore");
                break;

            case 0:
                view = inflater.inflate(R.layout.mgz_b_normal_item, group, false);
                MgzMoreBHolder mgzMoreBHolder = new MgzMoreBHolder(view);
                mgzMoreBHolder.items = new ArrayList();
                mgzMoreBHolder.activity = this.activity;
                mgzMoreBHolder.recyclerView = view.findViewById(R.id.mgz_normal_recycler);
                // Each normal section hosts a vertical RecyclerView for its rows. Its adapter is
                // attached on the first bind, not here.
                mgzMoreBHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));

                viewHolder = mgzMoreBHolder;
                break;

            case 4: //foot_item
                view = inflater.inflate(R.layout.foot_item, group, false);
                // The footer gets the magazine background color and a fixed message saying there
                // is no more content.
                view.setBackgroundResource(R.color.magazine_bg3);
                TextView content = view.findViewById(R.id.content_dialog);
                content.setText("没有更多内容");
                viewHolder = new MgzMoreBottom(view);
                break;

        }
        // An unknown view type leaves viewHolder null.
        return viewHolder;
    }


}
