/*
 * Row holder for a vertical magazine item, built like the horizontal one: the views are found once
 * by id in the constructor and the whole row is the click target. A tap opens the article at the
 * row's layout position through the fragment, then records the click for analytics.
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

public class MagazineAVerticalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Context context;
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView titleView;
    public final TextView cTitleView;
    public final TextView describeView;
    /**
     * Assigned after construction; it must be set before the row is tapped because onClick uses it
     * without a null check.
     */
    public MagazineChildFragment magazineChildFragment;

    public MagazineAVerticalViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.magazine_a_vertical_title);
        cTitleView = (TextView) itemView.findViewById(R.id.magazine_a_vertical_cTitle);
        describeView = (TextView) itemView.findViewById(R.id.magazine_a_vertical_describe);
        imageView = (ImageView) itemView.findViewById(R.id.magazine_a_vertical_iv);
        nameView = (TextView) itemView.findViewById(R.id.magazine_a_vertical_name);
        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    public void onClick(View v) {
        // The layout position is the index handed to the fragment.
        magazineChildFragment.openArticle(getLayoutPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
