/*
 * Shows collected magazine entries followed by a footer row, using the same position split as the
 * article collection list. Callers set inflater, context, items and itemCount. Positions below
 * items.size() become magazine rows and the rest become the footer. Binding copies the cover,
 * titles, magazine name and issue label into a MagazineCollectViewHolder.
 */
package com.braneza.voguemini.adapter.collectlistadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.MagazineCollectBean;
import com.braneza.voguemini.fragment.collect.CollectFragment;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;

import app.crypto.AppHelper;

import app.collect.viewholder.MagazineCollectViewHolder;
import app.collect.viewholder.SubtitleTextViewHolder;

public class CollectMagazineAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public CollectFragment fragment;
    public ArrayList items;
    public int itemCount;
    public Context context;
    /**
     * This is overwritten on every bind, so it holds the last position RecyclerView bound, not a
     * user selection.
     */
    public MagazineCollectBean.ResultBean.ListBean currentBean;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View itemView = inflater.inflate(R.layout.collect_magazine_item, parent, false);
                MagazineCollectViewHolder viewHolder = new MagazineCollectViewHolder(this, itemView);

                return viewHolder;
            default:
                // Footer row shown after the last item
                View contentView = inflater.inflate(R.layout.foot_item, parent, false);
                SubtitleTextViewHolder footerHolder = new SubtitleTextViewHolder(contentView);
                footerHolder.titleView = contentView.findViewById(R.id.content_dialog);

                ViewGroup.LayoutParams params = footerHolder.titleView.getLayoutParams();
                // The footer text view is fixed at 80 dp tall, converted to pixels with the
                // adapter's context.
                params.height = AppHelper.dipToPx(context, 80);
                footerHolder.titleView.setLayoutParams(params);

                return footerHolder;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArrayList items = this.items;
        // Article positions bind a MagazineCollectViewHolder. Positions at or past items.size()
        // bind the footer, matching getItemViewType.
        if (position < items.size()) {
            MagazineCollectViewHolder holder = (MagazineCollectViewHolder) viewHolder;
            if (items != null && items.size() > 0) {

                currentBean = (MagazineCollectBean.ResultBean.ListBean) items.get(position);
                // A null entry returns before any view is touched, so the recycled row keeps its
                // old content.
                if (currentBean == null) {
                    return;
                }
                // The cover is loaded only when the image URL is non-null; otherwise the previous
                // image stays.
                if (currentBean.getImg() != null) {
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.fun_test_default, context, holder.coverImage, currentBean.getImg());
                }


                String title = currentBean.getTitle();
                String replaceTitle;
                // Line breaks in the title become spaces, so "A\nB" shows as "A B". Null or empty
                // titles are passed through unchanged.
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("\n")) {
                        replaceTitle = title.replace("\n", " ");
                    } else {
                        replaceTitle = title;
                    }
                } else {
                    replaceTitle = title;
                }
                holder.titleView.setText(replaceTitle);
                // Unlike the image, these texts are set even when null, replacing the recycled
                // row's text.
                holder.chineseTitle.setText(currentBean.getCTitle());
                holder.subtitleView.setText(currentBean.getSubtitle());
                holder.magazineName.setText(currentBean.getMName());
                // Year and month name are joined by two spaces, so Y and M give "Y  M".
                holder.monthName.setText(currentBean.getYear() + "  " + currentBean.getMonthName());

            }
        } else {

            SubtitleTextViewHolder holder = (SubtitleTextViewHolder) viewHolder;
            holder.titleView.setText("没有更多内容");
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // With itemCount one larger than items.size(), only the final position returns the footer
        // type 0.
        if (position < items.size()) {
            return 1;
        }
        return 0;
    }


}
