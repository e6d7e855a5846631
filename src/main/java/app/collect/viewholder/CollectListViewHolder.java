/*
 * Binds one saved-item row of a collection list and forwards its clicks to the fragment held by
 * the owning adapter. The constructor looks up the cover, title and time views, bolds the title
 * through its paint, and registers itself on the row body and the delete button. onClick tells the
 * two apart by view id and passes the row's current position plus either the item type or its
 * collect id. It then reports the click to analytics.
 */
package app.collect.viewholder;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.collectlistadapter.CollectListAdapter;
import com.braneza.voguemini.bean.CollectListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class CollectListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView coverImage;

    public final TextView titleView;

    public final TextView timeView;

    public final CollectListAdapter adapter;

    public CollectListViewHolder(CollectListAdapter adapter, View root) {
        super(root);
        
        this.adapter = adapter;
        
        coverImage = root.findViewById(R.id.iv_show);
        titleView = root.findViewById(R.id.tv_title);
        timeView = root.findViewById(R.id.tv_time);
        LinearLayout layoutView = root.findViewById(R.id.layout);
        TextView deleteView = root.findViewById(R.id.tv_delete);

        TextPaint tp2 = titleView.getPaint();
        tp2.setFakeBoldText(true);

        deleteView.setOnClickListener(this);
        layoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than at bind time, so it still matches the row
        // after items above it are inserted or removed.
        int viewId = v.getId();
        if (viewId == R.id.layout) {
            adapter.fragment.onItemClick(
                    v,
                    v,
                    getAdapterPosition(),
                    ((CollectListBean.CollectListResult.DataBean) adapter.items.get(getAdapterPosition())).getType()
            );
        } else if (viewId == R.id.tv_delete) {
            adapter.fragment.onItemClick(
                    v,
                    v,
                    getAdapterPosition(),
                    ((CollectListBean.CollectListResult.DataBean) adapter.items.get(getAdapterPosition())).getCollectId()
            );
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
