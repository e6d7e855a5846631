/*
 * Renders magazine categories as rows, each with a name, an optional "more" image and up to three
 * issue covers, mixed with ad rows and blank spacer rows. getItemViewType maps each bean's mType:
 * -1 becomes an ad row, -2 a blank row, and anything else a category row of type 2.
 * onCreateViewHolder builds the matching holder and wires the click listeners and three cover
 * slots once per holder. onBindViewHolder hides every slot and then shows one per issue. The
 * items, context and inflater fields are public and must be set before the list lays out.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.EmptyHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzBAdHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzBViewHolder;
import com.braneza.voguemini.bean.MgzBean;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AppNetUtils;

public class MagazineForBAdapter extends RecyclerView.Adapter {

    /**
     * A null list counts as empty, so getItemCount and getItemViewType both return 0.
     */
    public ArrayList items;
    public Context context;
    public LayoutInflater inflater;

    @Override
    public final int getItemCount() {
        if (this.items == null)
            return 0;

        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        if (this.items == null)
            return 0;

        // Every element is read as a MgzInfoBean, ad and blank entries included; only mType
        // decides which kind of row it becomes.
        MgzBean.MgzInfoBean mgzInfoBean = (MgzBean.MgzInfoBean) this.items.get(i);
        if (mgzInfoBean.getMType() == -1)
            return -1;  //广告
        if (mgzInfoBean.getMType() == -2)
            return -2;  //空白view
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        // Ad rows take the else branch. Blank rows (-2) return without binding.
        if (itemViewType != -1) {
            if (itemViewType != 2) return;
            MgzBViewHolder holder = (MgzBViewHolder) viewHolder;
            MgzBean.MgzInfoBean info = (MgzBean.MgzInfoBean) this.items.get(position);
            if (info == null) {
                return;
            }

            // Holders are recycled, so all slots are hidden first. Otherwise a category with one
            // issue, bound after one with three, would still show two old covers.
            for (RelativeLayout relativeLayout : holder.containers) {
                relativeLayout.setVisibility(View.INVISIBLE);
            }
            // The holder stores the bean and is also the click listener for its containers, so a
            // click sees the category that was bound last.
            holder.info = info;
            Log.e("data", "name=" + holder.info.getMName());

            holder.titleView.setText(holder.info.getMName());

            // A more value of 1 shows the image. INVISIBLE keeps its space, so the title does not
            // shift between rows.
            if (holder.info.getMore() == 1)
                holder.imageView.setVisibility(View.VISIBLE);
            else
                holder.imageView.setVisibility(View.INVISIBLE);

            List<MgzBean.MgzInfoBean.MgzData> mList = info.getMList();
            if (mList != null && mList.size() > 0) {
                // mList must hold at most three issues, because containers, textIds and imageIds
                // each have three entries.
                for (int index = 0; index < mList.size(); ++index) {
                    RelativeLayout relativeLayout = holder.containers[index];
                    relativeLayout.setVisibility(View.VISIBLE);
                    MgzBean.MgzInfoBean.MgzData mgzData = mList.get(index);

                    // Each slot's views are looked up by id on every bind. The slot's text shows
                    // the issue's issn value.
                    TextView textView = holder.itemView.findViewById(holder.textIds[index]);
                    textView.setText(mgzData.getIssn());

                    ImageView imageView = holder.itemView.findViewById(holder.imageIds[index]);
                    String imagePath = mgzData.getCover();
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_b_more, holder.context, imageView, imagePath);
                }
            }
        } else {
            MgzBAdHolder holder = (MgzBAdHolder) viewHolder;
            // The ad holder receives the raw list item and binds it itself.
            holder.bindAd(items.get(position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = this.inflater;
        Context context = this.context;
        View view;
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == 2) {
            view = inflater.inflate(R.layout.fragment_mgz_b_item, viewGroup, false);
            // Category rows pass 0.574 to setAspectRatioHeight and ad rows pass 0.285.
            AppNetUtils.setAspectRatioHeight(view,0.574);
            MgzBViewHolder cell = new MgzBViewHolder(view);
            // The three id arrays are parallel, so slot k uses imageIds[k], textIds[k] and
            // containerIds[k].
            cell.imageIds = new int[]{R.id.mgz_image_one, R.id.mgz_image_two, R.id.mgz_image_three};
            cell.textIds = new int[]{R.id.mgz_date_one, R.id.mgz_date_two, R.id.mgz_date_three};
            cell.containerIds = new int[]{R.id.mgz_re_one, R.id.mgz_re_two, R.id.mgz_re_three};
            cell.containers = new RelativeLayout[cell.containerIds.length];
            cell.context = context;
            cell.titleView = view.findViewById(R.id.mgz_type);
            cell.imageView = view.findViewById(R.id.mgz_more);
            // The large area and each cover slot all use the holder as their listener, so one
            // onClick handles every tap in the row.
            RelativeLayout relativeLayout =  view.findViewById(R.id.mgz_big);
            relativeLayout.setOnClickListener(cell);
            for (int index = 0; index < cell.containerIds.length; index++) {
                RelativeLayout layout = cell.itemView.findViewById(cell.containerIds[index]);
                layout.setOnClickListener(cell);
                cell.containers[index] = layout;
            }
            viewHolder = cell;
        }

        if (viewType == -1) {
            View itemView = inflater.inflate(R.layout.fragment_mgz_b_ad_item, viewGroup, false);
            AppNetUtils.setAspectRatioHeight(itemView,0.285);
            // The "MgzB" string is passed to the ad holder together with the context.
            viewHolder = new MgzBAdHolder(itemView, context,"MgzB");
        }

        if (viewType == -2) {  //空白view
            // Blank rows reuse the empty item layout and never receive data.
            View itemView = inflater.inflate(R.layout.reading_empty_item, viewGroup, false);
            viewHolder = new EmptyHolder(itemView);
        }

        return viewHolder;
    }


}
