/*
 * Binds magazine entries to a RecyclerView and picks each row's layout from the entry's image
 * type. getItemViewType reads getImgType from the entry, or returns 0 for a null entry.
 * onCreateViewHolder maps 0 to an empty placeholder row, 1 to a horizontal card and 2 to a
 * vertical card. onBindViewHolder fills the matching card with its image, titles, subtitle and a
 * "FROM" source line. The fragment field must be set before rows are created, because each new
 * card copies it when the card is built.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.EmptyHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MagazineAHorizontalViewHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MagazineAVerticalViewHolder;
import com.braneza.voguemini.bean.MagazineChildBean;
import com.braneza.voguemini.fragment.mgz.MagazineChildFragment;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;

public class MagazineForAAdapter extends RecyclerView.Adapter {

    /**
     * Callers fill this list directly and it may hold null entries; the adapter has no setter and
     * never calls notify itself.
     */
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;

    public MagazineForAAdapter(FragmentActivity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public MagazineChildFragment fragment;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Every element is cast to ListBean. A null entry becomes type 0, which is the empty
        // placeholder row.
        MagazineChildBean.ResultBean.ListBean listBean = (MagazineChildBean.ResultBean.ListBean) items.get(i);
        if (listBean != null) {
            return listBean.getImgType();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        MagazineChildBean.ResultBean.ListBean listBean = (MagazineChildBean.ResultBean.ListBean) items.get(i);

        // Types other than 1 and 2, including 0 for empty rows, bind nothing, because the
        // placeholder shows no data.
        if (itemViewType != 1) {
            if (itemViewType != 2) return;
            MagazineAVerticalViewHolder holder = (MagazineAVerticalViewHolder) viewHolder;
            if (listBean != null) {
                // Only vertical cards flatten multi-line titles, so "Spring\nIssue" becomes
                // "Spring  Issue". A null or empty title becomes "", while horizontal cards show
                // the raw title.
                String title = TextUtils.isEmpty(listBean.getTitle()) ? "" : listBean.getTitle();
                if (title.contains("\n"))
                    title = title.replace("\n", "  ");
                String url = listBean.getImg();
                // The vertical card passes the mgz_a_big drawable to the loader, and the
                // horizontal card below passes mgz_a_small.
                ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_a_big, holder.context, holder.imageView, url);
                holder.titleView.setText(title);
                holder.cTitleView.setText(listBean.getCTitle());
                holder.describeView.setText(listBean.getSubtitle());
                String name = "FROM  " + listBean.getmName();
                holder.nameView.setText(name);
            }

        } else {
            MagazineAHorizontalViewHolder holder = (MagazineAHorizontalViewHolder) viewHolder;
            if (listBean != null) {
                String url = listBean.getImg();
                ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_a_small, holder.context, holder.imageView, url);
                holder.titleView.setText(listBean.getTitle());
                holder.cTitleView.setText(listBean.getCTitle());
                holder.describeView.setText(listBean.getSubtitle());
                String name = "FROM  " + listBean.getmName();
                holder.nameView.setText(name);
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = this.inflater;
        RecyclerView.ViewHolder viewHolder = null;


        if (i == 0) {
            return new EmptyHolder(inflater.inflate(R.layout.reading_empty_item, viewGroup, false));
        }

        if (i == 1) {
            View view = inflater.inflate(R.layout.magazine_a_horizontal, viewGroup, false);
            MagazineAHorizontalViewHolder cell = new MagazineAHorizontalViewHolder(view);
            // The card keeps the fragment reference it held at creation. Setting fragment later
            // does not reach rows that already exist.
            cell.fragment = this.fragment;
            return cell;
        }

        if (i == 2) {
            View view = inflater.inflate(R.layout.magazine_a_vertical, viewGroup, false);
            MagazineAVerticalViewHolder cell = new MagazineAVerticalViewHolder(view);
            cell.magazineChildFragment = fragment;
            return cell;
        }
        return viewHolder;
    }


}
