/*
 * Row holder for a horizontal magazine item: the constructor looks up the title, subtitle,
 * description, image and name views once and makes the whole row clickable. A tap passes the row's
 * layout position to the owning fragment's openArticle and then reports the click to analytics.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.fragment.mgz.MagazineChildFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MagazineAHorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView cTitleView;
    public final TextView describeView;
    public final ImageView imageView;
    public final TextView nameView;
    public final Context context;
    public final TextView titleView;
    /**
     * Assigned after construction and must be set before the first tap, since onClick calls it
     * with no null check.
     */
    public MagazineChildFragment fragment;

    public MagazineAHorizontalViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.magazine_a_horizontal_title);
        cTitleView = (TextView) itemView.findViewById(R.id.magazine_a_horizontal_cTitle);
        describeView = (TextView) itemView.findViewById(R.id.magazine_a_horizontal_describe);
        imageView = (ImageView) itemView.findViewById(R.id.magazine_a_horizontal_iv);
        nameView = (TextView) itemView.findViewById(R.id.magazine_a_horizontal__name);
        itemView.setOnClickListener(this);
        context = itemView.getContext();

    }

    public void onClick(View v) {
        // The position is the row's index as last laid out, which the fragment uses to pick the
        // article.
        fragment.openArticle(getLayoutPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
