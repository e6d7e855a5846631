/*
 * Shows a user's collected articles followed by a single footer row. The owner sets inflater,
 * context, items and itemCount directly. Positions below items.size() are article rows (type 1),
 * and any later position is the footer (type 0). When itemCount is items.size() plus one, the last
 * position is the footer.
 */
package com.braneza.voguemini.adapter.collectlistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.CollectListBean;
import com.braneza.voguemini.fragment.collect.CollectFragment;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;

import app.crypto.AppHelper;

import app.collect.viewholder.CollectListViewHolder;
import app.collect.viewholder.TitleTextViewHolder;

public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public CollectFragment fragment;
    public ArrayList items;
    /**
     * getItemCount returns this as-is; it is not derived from items.
     */
    public int itemCount;
    public Context context;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View itemView = inflater.inflate(R.layout.collect_item, parent, false);
                CollectListViewHolder viewHolder=new CollectListViewHolder(this,itemView);
                return viewHolder;
            default:
                // Footer row shown after the last item
                View contentView = inflater.inflate(R.layout.foot_item, parent, false);
                TitleTextViewHolder footerHolder = new TitleTextViewHolder(contentView);
                footerHolder.titleView=contentView.findViewById(R.id.content_dialog);

                // The footer's text view is forced to 80 dp tall, converted to pixels with the
                // adapter's context.
                ViewGroup.LayoutParams params = footerHolder.titleView.getLayoutParams();
                params.height= AppHelper.dipToPx(context,80);
                 footerHolder.titleView.setLayoutParams(params);

                return footerHolder;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArrayList items = this.items;
        // This uses the same split as getItemViewType, so article positions get a
        // CollectListViewHolder and later positions get a TitleTextViewHolder.
        if (position < items.size()) {
            CollectListViewHolder holder = (CollectListViewHolder) viewHolder;
            if (items != null && items.size() > 0) {

                CollectListBean.CollectListResult.DataBean data = (CollectListBean.CollectListResult.DataBean) items.get(position);
                // Each field is written only when it is non-null, so a null field keeps whatever
                // the recycled holder showed before.
                if (data.getImg() != null) {
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.fun_test_default, context, holder.coverImage, data.getImg());
                }
                if (data.getTitle() != null) {
                    holder.titleView.setText(data.getTitle());
                }

                if (data.getCollectTime() != null) {
                    holder.timeView.setText(data.getCollectTime());
                }
            }
        } else {

            TitleTextViewHolder holder = (TitleTextViewHolder) viewHolder;
            // The footer always shows the same fixed end-of-list text.
            holder.titleView.setText("没有更多内容");
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, with 5 items and itemCount 6, positions 0 to 4 are type 1 and position 5 is
        // type 0.
        if (position < items.size()) {
            return 1;
        }
        return 0;
    }

}
