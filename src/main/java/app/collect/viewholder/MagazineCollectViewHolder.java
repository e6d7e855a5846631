/*
 * Binds one saved-magazine row and routes its clicks to the fragment held by the owning adapter.
 * The constructor finds the cover, title, magazine name, Chinese title, month and subtitle views,
 * bolds the title through its paint, and listens on the row body and the delete button. A body
 * click passes 0 as the final argument. A delete click passes the collect id of the item at the
 * row's current position. Either way the click is then reported to analytics.
 */
package app.collect.viewholder;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.collectlistadapter.CollectMagazineAdapter;
import com.braneza.voguemini.bean.MagazineCollectBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class MagazineCollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView monthName;

    public final ImageView coverImage;

    public final TextView titleView;

    public final TextView magazineName;

    public final TextView chineseTitle;

    public final TextView subtitleView;

    public final CollectMagazineAdapter adapter;

    public MagazineCollectViewHolder(CollectMagazineAdapter adapter, View root) {
        super(root);

        this.adapter = adapter;
        
        coverImage = root.findViewById(R.id.iv_show);
        titleView = root.findViewById(R.id.tv_title);
        LinearLayout layoutView = root.findViewById(R.id.layout_magazine);
        TextView deleteView = root.findViewById(R.id.tv_delete);
        magazineName = root.findViewById(R.id.mName);
        chineseTitle = root.findViewById(R.id.cTitle);
        monthName = root.findViewById(R.id.monthName);
        subtitleView = root.findViewById(R.id.subtitle);

        // Fake bold draws the title heavier through its paint without needing a bold typeface.
        TextPaint tp2 = titleView.getPaint();
        tp2.setFakeBoldText(true);

        deleteView.setOnClickListener(this);
        layoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_magazine) {
            // The body click carries no item data beyond the position; the final argument is
            // always 0 here.
            adapter.fragment.onItemClick(
                    v,
                    v,
                    getAdapterPosition(),
                    0
            );
        } else if (viewId == R.id.tv_delete) {
            adapter.fragment.onItemClick(
                    v,
                    v,
                    getAdapterPosition(),
                    ((MagazineCollectBean.ResultBean.ListBean) adapter.items.get(getAdapterPosition())).getCollectId()
            );
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
