/*
 * Backs a grid of one show channel's pictures. getItemCount pads the item count up to a full row
 * of spanCount cells and adds one footer cell. getItemViewType maps each position to the item,
 * empty or footer type, and onCreateViewHolder builds the matching holder. Picture holders get the
 * shared channelInfo, activity and showId when created, and onBindViewHolder then loads each
 * cell's small image.
 */
package com.braneza.voguemini.adapter.showadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.adapter.showadapter.viewHolder.EmptyHolder;
import com.braneza.voguemini.adapter.showadapter.viewHolder.ShowChannelHolder;
import com.braneza.voguemini.adapter.showadapter.viewHolder.ShowFooterHolder;
import com.braneza.voguemini.bean.ShowInfoResponse;

import app.dispatch.ActionDispatcher;

import java.util.List;

import common.PositionChecker;

public class ShowChInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PositionChecker {

    public ShowChannelInfoActivity activity;
    /**
     * Only its size is used here, to set the cell count; picture data comes from channelInfo's
     * picture list.
     */
    public List items;
    public int showId;
    public LayoutInflater inflater;

    /**
     * The three type ids are tested in the order item, footer, empty, so they must differ; a
     * viewType matching none makes onCreateViewHolder return null.
     */
    public int itemType;
    public int footerType;
    public int emptyType;
    /**
     * Columns per row; must be non-zero, because getItemCount takes the count modulo it.
     */
    public int spanCount;
    public ShowInfoResponse.ChannelInfo channelInfo;

    @Override
    public final boolean isAdItem(int position) {
        // No position is ever reported as an ad.
        return false;
    }

    @Override
    public final boolean isFooterItem(int position) {
        // After padding, the last position is always the footer.
        return position == getItemCount() - 1;
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero cells, so there is not even a footer.
        if (items == null) {
            return 0;
        }
        int count = items.size();
        // Example: 7 items with spanCount 3 give space 1 and remainder 2, so 10 cells: pictures at
        // 0-6, empty padding at 7-8 and the footer at 9.
        int space = count % spanCount;
        int remainder = space == 0 ? 0 : spanCount - space;
        return count + remainder + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer is checked first, so the final cell is never typed as padding.
        if (isFooterItem(position)) {
            return footerType;
        }
        // Positions between the last item and the footer are blank padding cells.
        if (position >= items.size()) {
            return emptyType;
        }
        return itemType;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder) {
            return;
        }
        int itemViewType = getItemViewType(position);
        // Only picture cells are bound; footer and empty holders get all their content when they
        // are created.
        if (itemViewType == itemType) {
            ShowChannelHolder channelHolder = (ShowChannelHolder) holder;
            if (null != channelHolder.pictures) {
                // Indexes the holder's picture list by adapter position, so that list needs at
                // least items.size() entries.
                String small = ((ShowInfoResponse.ChannelInfo.Picture) channelHolder.pictures.get(position)).getSmall();
                if (!TextUtils.isEmpty(small)) {
                    // With no small URL, no image load is started.
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.item_bg, channelHolder.activity, channelHolder.imageView, small);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemType) {
            View itemView = inflater.inflate(R.layout.show_info_item, parent, false);
            ShowChannelHolder channelHolder = new ShowChannelHolder(itemView);
            channelHolder.channelInfo = channelInfo;
            channelHolder.activity = activity;
            channelHolder.showId = showId;
            channelHolder.imageView = itemView.findViewById(R.id.img_info);
            // channelInfo must be set before the first picture cell is created; every picture
            // holder shares this same list.
            channelHolder.pictures = channelInfo.getPicList();
            itemView.setOnClickListener(channelHolder);
            return channelHolder;
        } else if (viewType == footerType) {
            View itemView = inflater.inflate(R.layout.show_channel_item_footer, parent, false);
            return new ShowFooterHolder(itemView);
        } else if (viewType == emptyType) {
            View itemView = inflater.inflate(R.layout.show_channel_empty_item, parent, false);
            return new EmptyHolder(itemView);
        }
        return null;
    }
}
