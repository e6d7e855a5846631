/*
 * Shows a section's articles in a RecyclerView, choosing one of five layouts per Article: normal
 * row, big row, ad, video player row or horizontal image gallery. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and sets its height through an aspect ratio, and
 * onBindViewHolder fills the holder from the Article at the same position. Gallery holders share
 * the scrollPositions and offsets maps by reference. Entries keyed by layout position are read
 * back on each bind to restore a gallery's scroll place and background width. Normal and big rows
 * get a click listener only when activity is set.
 */
package com.braneza.voguemini.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.adapter.ReadingAdapter.GalleryAdapter;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.GalleryHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NormalBigHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NormalHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.TrendVideoHolder;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoAdHolder;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.braneza.voguemini.view.GalleryCell;
import com.braneza.voguemini.view.trendVideo.NewTrendVideo;

import app.dispatch.ActionDispatcher;

import app.model.VideoController;

import app.comment.PartDetailClickListener;

import java.util.HashMap;
import java.util.List;

import app.crypto.AppHelper;

import app.share.ShareController;

import item.ItemHelper;

import ad.sdk.AppNetUtils;

public class PartDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public LayoutInflater inflater;


    public List articles;

    public PartDetailActivity activity;

    public PartDetailActivity galleryActivity;

    // layout position -> "pageIndex_offset" of the gallery list
    public HashMap scrollPositions;

    /**
     * Maps a layout position to a background width, stored as an integer string and parsed with
     * Integer.parseInt on bind.
     */
    public HashMap offsets;

    public ShareController videoCallback;

    public ItemHelper itemHelper;



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Types 1, 2, -2 and 4 have their own layouts. Every other value falls to the gallery
        // cell, including 3 and the 0 returned when articles is null.
        switch (viewType) {

            case 1:

                view = this.inflater.inflate(R.layout.reading_normal_item, parent, false);
                AppNetUtils.setAspectRatioHeight(view, 0.537);

                NormalHolder normalHolder = new NormalHolder(view);
                return normalHolder;

            case 2:

                view = this.inflater.inflate(R.layout.reading_normalbig_item, parent, false);
                AppNetUtils.setAspectRatioHeight(view, 1.0185);


                AppHelper.dipToPx(galleryActivity, 270.0f);
                AppHelper.dipToPx(galleryActivity, 110f);
                AppHelper.dipToPx(galleryActivity, 85f);

                NormalBigHolder normalBigHolder = new NormalBigHolder(view);
                return normalBigHolder;

            case -2:

                view = this.inflater.inflate(R.layout.channel_ad_item, parent, false);
                AppNetUtils.setAspectRatioHeight(view, 0.535);
                VideoAdHolder videoAdHolder = new VideoAdHolder(view, galleryActivity, "PartDetailAdapter");
                return videoAdHolder;

            case 4: {

                view = this.inflater.inflate(R.layout.reading_video_item, parent, false);
                AppNetUtils.setAspectRatioHeight(view, 0.563);

                TrendVideoHolder videoHolder = new TrendVideoHolder(view);
                // The holder keeps galleryActivity as its context; binding later uses it to load
                // the cover image.
                videoHolder.activity = galleryActivity;

                NewTrendVideo video = (NewTrendVideo) view.findViewById(R.id.reading_new_video);
                videoHolder.videoView = video;
                videoHolder.subtitleView = (TextView) view.findViewById(R.id.video_new_time);
                TextView titleView = videoHolder.titleView = (TextView) view.findViewById(R.id.video_new_text);
                (videoHolder.videoController = new VideoController()).bindPlayer(video, videoCallback, new CallbackDispatcher2(videoHolder, 21));
                videoHolder.sourceTag = "PartDetailAdapter";
                titleView.setOnClickListener(videoHolder);
                videoHolder.picture = new ImageView(galleryActivity);
                // -1 is MATCH_PARENT for both width and height, so the cover picture fills the
                // player's thumb view area.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                videoHolder.picture.setLayoutParams(params);
                video.addThumbView(videoHolder.picture);
                return videoHolder;
            }

            default:
                view = this.inflater.inflate(R.layout.gallery_cell, parent, false);
                AppNetUtils.setAspectRatioHeight(view, 1.296);

                GalleryHolder holder = new GalleryHolder(view);
                // The holder gets the adapter's own map objects, not copies, so entries put in
                // through the holder land in the same maps that onBindViewHolder reads.
                holder.labelMap = scrollPositions;
                holder.labelTexts = offsets;
                GalleryCell cell = (GalleryCell) view;
                holder.cell = cell;
                cell.setFocusable(false);
                cell.setGalleyRecycleListener(holder);
                return holder;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        // Uses the same type rule as onCreateViewHolder, so each cast below matches the holder
        // built for this position.
        int itemType = getItemViewType(position);

        switch (itemType) {

            case 1:
                ((NormalHolder) holder).bindArticle((Article) this.articles.get(position));
                break;

            case 2: {

                NormalBigHolder normalBigHolder = (NormalBigHolder)holder;

                normalBigHolder.bindArticle((Article) articles.get(position));
                break;
            }
            case -2: {

                ((VideoAdHolder)holder).bindData((Article) articles.get(position));

                break;
            }
            case 4: {

                TrendVideoHolder videoHolder = (TrendVideoHolder) holder;
                Article article = (Article) this.articles.get(position);
                // A null article leaves the recycled holder's views unchanged.
                if (article != null) {
                    videoHolder.article = article;
                    if (article.getVideoInfo() != null) {
                        String videoPlayTime = article.getVideoInfo().getVideoPlayTime();
                        videoHolder.subtitleView.setText(videoPlayTime);
                    }
                    videoHolder.videoController.article = article;
                    Log.e("READING", "bindData: " + article.getTitle());
                    videoHolder.titleView.setText(article.getTitle());
                    int layoutPosition = videoHolder.getLayoutPosition();
                    TencentVideoPlayer videoPlayer = videoHolder.videoView;
                    // The player receives the holder's current layout position as its list
                    // position.
                    videoPlayer.setListPosition(layoutPosition);
                    ImageView coverImage = videoHolder.picture;
                    String img = article.getImg();
                    coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Context context = videoHolder.activity;
                    // The placeholder drawable is loaded first, so a recycled cover shows it
                    // before the article image arrives, or keeps it when img is empty.
                    ActionDispatcher.getInstance().loadDrawableRes(context, R.drawable.reading_normal_bg, coverImage);
                    if (!TextUtils.isEmpty(img)) {
                        ActionDispatcher.getInstance().loadImageSized(R.drawable.reading_normal_bg, context, coverImage, img);
                    }
                    videoPlayer.setVideoData(article.getTitle(), article.getVideo(), false);
                }

                break;
            }
            default: {
                GalleryHolder galleryHolder = (GalleryHolder) holder;
                Article article = (Article) this.articles.get(position);
                if (article != null) {
                    GalleryCell cell = galleryHolder.cell;
                    Context context = cell.context;
                    // A new horizontal (orientation 0), non-reversed LinearLayoutManager and a new
                    // GalleryAdapter are built on every bind. The gallery therefore starts at its
                    // first image unless the scrollPositions entry below moves it.
                    LinearLayoutManager manager = cell.layoutManager = new LinearLayoutManager(context, 0, false);
                    cell.recyclerView.setLayoutManager(manager);
                    // The default background width is 13.8% of the screen width: 1080 px gives
                    // (int) 149.04 = 149 px. An offsets entry may replace it below.
                    cell.updateBgWidth((int) (AppHelper.getScreenWidth() * 0.138));
                    cell.article = article;
                    if ((cell.items = article.getImgList()) != null) {
                        String title = article.getTitle();
                        String subTitle = article.getcTitle();
                        List images = cell.items;
                        GalleryAdapter adapter = new GalleryAdapter();
                        // Both titles start as empty strings and are replaced only by non-empty
                        // values, so the gallery adapter never receives null for them.
                        adapter.title = "";
                        adapter.chineseTitle = "";
                        if (!TextUtils.isEmpty(title)) {
                            adapter.title = title;
                        }
                        if (!TextUtils.isEmpty(subTitle)) {
                            adapter.chineseTitle = subTitle;
                        }
                        if (images != null) {
                            adapter.galleries = images;
                            adapter.context = context;
                            adapter.inflater = LayoutInflater.from(context);
                        }
                        cell.adapter = adapter;
                        cell.recyclerView.setAdapter(adapter);
                        cell.adapter.notifyDataSetChanged();
                        cell.setBackViewVisible(true);
                        // Shows the image count as text.
                        cell.sizeText.setText("" + cell.items.size());
                    }
                }

                // The key is the holder's layout position boxed to an Integer, not the position
                // argument. The value is split on "_": "3_42.7" scrolls to index 3 with an offset
                // of (int) 42.7 = 42 px.
                if (this.scrollPositions.containsKey(holder.getLayoutPosition())) {

                    String positionStr = (String) this.scrollPositions.get(holder.getLayoutPosition());
                    String[] labels = new String[2];

                    if((positionStr).contains("_")){
                        labels = positionStr.split("_");
                    }

                    int position_ = Integer.parseInt(labels[0]);
                    int offset = (int)Float.parseFloat((labels[1]));

                    GalleryCell cell = galleryHolder.cell;
                    // The scroll goes to the layout manager created earlier in this bind, and
                    // lastPosition records the restored index.
                    if (cell.recyclerView != null) {
                        cell.layoutManager.scrollToPositionWithOffset(position_, offset);
                        cell.lastPosition = position_;
                    }

                }

                // Runs after the default width was set, so a stored value such as "200" overrides
                // it with a width of 200.
                if (this.offsets.containsKey(holder.getLayoutPosition())) {

                    String label = (String)this.offsets.get(holder.getLayoutPosition());

                    if (!TextUtils.isEmpty(label)) {

                        int offset = Integer.parseInt(label);
                        GalleryCell cell = galleryHolder.cell;
                        if (cell.bgView != null) {
                            cell.updateBgWidth(offset);
                        }

                    }

                }
                break;
            }
        }

        // Only normal and big rows get a PartDetailClickListener, built from this adapter and the
        // holder. Each bind replaces the previous listener with a new one.
        if ((itemType == 1
                    || itemType == 2)
                    && this.activity != null) {

            holder.itemView.setOnClickListener(new PartDetailClickListener(this, holder));
        }

    }

    @Override
    public final int getItemViewType(int position) {

        // Without an article list the type is 0, which both switches treat as a gallery.
        if (this.articles == null) {
            return 0;
        }

        int imageType = ((Article) this.articles.get(position)).getImgType();

        // Article type 6 is checked before the image type, so a type-6 article with image type 1
        // still gets layout 4.
        if (((Article) this.articles.get(position)).getType() == 6) {
            return 4;
        }

        else if (imageType == 1) {
            return 1;
        }
        else if (imageType == 2) {
            return 2;
        }
        else if (imageType == -2) {
            return -2;
        }
        else {
            return 3;
        }
    }

    @Override
    public final int getItemCount() {
        return articles.size();
    }


}
