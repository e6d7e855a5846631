/*
 * Feeds a grid of show collections in which sentinel entries mark special cells. A showId of -1 is
 * a banner ad, and a showId of -2 in the last slot is a footer while hasMore is true.
 * getItemViewType maps these to view types -1 and -2 and everything else to 1; onCreateViewHolder
 * builds a matching holder and onBindViewHolder fills it. Through PositionChecker,
 * HeaderSpanSizeLookup uses the same isAdItem and isFooterItem checks to stretch ads and the
 * footer across a full row.
 */
package com.braneza.voguemini.adapter.showadapter;

import app.message.StringHelper;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.viewHolder.ShowAdHolder;
import com.braneza.voguemini.adapter.showadapter.viewHolder.ShowFooterHolder;
import com.braneza.voguemini.adapter.showadapter.viewHolder.ShowItemHolder;
import com.braneza.voguemini.bean.ShowCollectionBean;

import app.dispatch.ActionDispatcher;

import java.util.List;

import app.crypto.AppHelper;

import common.PositionChecker;

import ad.banner.BannerAdListener;

public class ShowAdapter extends RecyclerView.Adapter implements PositionChecker {
    public final LayoutInflater inflater;
    public final BaseActivity activity;
    /**
     * The caller supplies these entries, which may include the sentinel ad and footer entries;
     * null means no rows.
     */
    public List<ShowCollectionBean.ResultBean.ListBean> items;
    /**
     * Footer detection depends on this flag, so the caller keeps it in line with whether more
     * pages exist.
     */
    public boolean hasMore = false;

    public ShowAdapter(BaseActivity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public boolean isAdItem(int position) {
        // A position past the end is never an ad, so a span lookup there gets false instead of an
        // exception.
        if(position >= items.size()){
            return false;
        }
        return ((ShowCollectionBean.ResultBean.ListBean)items.get(position)).getShowId() == -1;
    }

    @Override
    public boolean isFooterItem(int position) {
        // All three conditions must hold. For example, with 10 items and hasMore true, only
        // position 9 with showId -2 is a footer; with hasMore false, that entry becomes an
        // ordinary type 1 row.
        return position == getItemCount() - 1 && hasMore
                && items.get(position).getShowId() == -2;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The ad check runs before the footer check; ads need showId -1 and footers need -2, so no
        // position matches both.
        if (isAdItem(position)) {
            return -1;
        } else if (isFooterItem(position)) {
            return -2;
        } else {
            return 1;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemView;
        final BaseActivity activity = this.activity;
        final LayoutInflater inflater = this.inflater;

        // Ad rows are not recycled, so each one keeps its own banner. The height is 0.54 of the
        // screen width with a 3dp bottom margin; for example, a screen 1080px wide gives 583px.
        if (viewType == -1) {
            itemView = inflater.inflate(R.layout.video_ad_item, viewGroup, false);
            ShowAdHolder adHolder = new ShowAdHolder(itemView);
            adHolder.adId = "Show_ad";
            adHolder.activity = activity;
            adHolder.adContainer = (RelativeLayout) itemView;
            adHolder.setIsRecyclable(false);
            ViewGroup.MarginLayoutParams lps = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lps.height = (int) (AppHelper.getScreenWidth()*0.54);
            lps.setMargins(0,0,0, AppHelper.dipToPx(activity,3.0F));
            itemView.setLayoutParams(lps);
            // One BannerAdListener per holder serves as both the ad listener and the media
            // callback at bind time.
            adHolder.adLoader = new BannerAdListener(adHolder);
            adHolder.adLayout = (RelativeLayout)itemView.findViewById(R.id.video_container);
            return adHolder;
        }

        if (viewType == 1) {
            itemView = inflater.inflate(R.layout.search_show_item, viewGroup, false);
            ShowItemHolder holder = new ShowItemHolder(itemView);


            holder.activity = activity;
            holder.coverView = (ImageView) itemView.findViewById(R.id.search_show_iv);
            holder.titleView = (TextView) itemView.findViewById(R.id.search_show_title);
            holder.timeView = (TextView) itemView.findViewById(R.id.search_show_time);

            // The item holder handles taps on the whole row.
            itemView.setOnClickListener(holder);
            return holder;
        }
        if (viewType == -2) {

            itemView = inflater.inflate(R.layout.show_channel_item_footer, viewGroup, false);
            ShowFooterHolder footerHolder = new ShowFooterHolder(itemView);
            return footerHolder;
        }

        // getItemViewType only yields -1, -2 and 1, so this line is reached only for other view
        // types.
        return null;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The view type is worked out again from the position, so it must agree with the type the
        // holder was created for.
        int itemViewType = getItemViewType(position);
        // - get element from your dataSet at this position
        // - replace the contents of the view with that element
        if (viewHolder == null) {
            return;
        }

        if (itemViewType == -1) {
            ShowAdHolder adHolder = (ShowAdHolder) viewHolder;
            final ShowCollectionBean.ResultBean.ListBean item = (ShowCollectionBean.ResultBean.ListBean) items.get(position);
            if (item != null) {
                // For ad entries, the cover path field carries the ad id.
                String adId = ((ShowCollectionBean.ResultBean.ListBean) item).getCoverPath();
                Log.e(adHolder.adId,StringHelper.join2("adId=",adId));
                // A new banner is built only when the holder has none or when its stored id
                // differs from the current layout position, so binding the same position again
                // keeps the loaded ad.
                if (adHolder.bannerAd == null||adHolder.bannerAd.getId()!=adHolder.getLayoutPosition()) {
                    adHolder.bannerAd = new QuabevikBannerAd(adHolder.activity,
                            AppHelper.getScreenWidth(),
                            (int)(AppHelper.getScreenWidth()*0.54), adId);
                    // The layout position is stored as the banner's id so that the check above can
                    // be made on the next bind.
                    adHolder.bannerAd.setId(adHolder.getLayoutPosition());
                    adHolder.bannerAd.setAdListener(adHolder.adLoader);
                    adHolder.bannerAd.setSinglePV(true);
                    adHolder.bannerAd.setAdMediaPlayerCallback(adHolder.adLoader);
                }
            }
        }

        if (itemViewType == 1) {

            ShowItemHolder item = (ShowItemHolder) viewHolder;
            ShowCollectionBean.ResultBean.ListBean items = (ShowCollectionBean.ResultBean.ListBean) this.items.get(position);
            if (items != null) {
                item.item = items;
                // Entries with showId 0 or below, such as a -2 entry when hasMore is false, are
                // set INVISIBLE so they still take up their grid cell.
                if (items.getShowId() <= 0) {
                    item.itemView.setVisibility(View.INVISIBLE);
                } else {
                    item.itemView.setVisibility(View.VISIBLE);
                }
                String cover = items.getCoverPath();
                // An empty cover path skips the image request.
                if(!TextUtils.isEmpty(cover)) {
                    ActionDispatcher.getInstance().loadImageSized(R.color.aliuser_color_light_gray,item.activity,item.coverView,cover);
                }
                Log.e("data"," "+items.getPtime());
                item.timeView.setText(items.getPtime());
                item.titleView.setText(items.getTitle());

            }
        }

    }
}
