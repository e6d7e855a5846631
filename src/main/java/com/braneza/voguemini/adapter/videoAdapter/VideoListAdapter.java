/*
 * Feeds a mixed feed of articles, ads and videos into a RecyclerView. getItemViewType maps each
 * Article to one integer type. onCreateViewHolder inflates and sizes a layout and builds the
 * holder for that type. onBindViewHolder calls getItemViewType again and casts the holder on the
 * same mapping, so the three methods must stay in step. Ad rows build their banner on bind, video
 * rows get a player wired to the shared ShareController, and article rows get a click listener
 * only once a fragment is set.
 */
package com.braneza.voguemini.adapter.videoAdapter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.EmptyHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NormalBigHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NormalHolder;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoAdFiveHolder;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoAdHolder;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoHolder;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.fragment.VideoFragment;

import app.dispatch.ActionDispatcher;

import java.util.HashMap;
import java.util.List;

import app.crypto.AppHelper;

import app.share.ShareController;

import app.eventbus.CallbackHandler;

import app.video2.VideoItemClickListener;

import ad.sdk.AppNetUtils;

public
class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Checked on every bind; while it is null, article rows get no click listener.
     */
    public VideoFragment fragment;
    public List articles;
    public final FragmentActivity activity;
    /**
     * One instance shared by every video row's player tracking.
     */
    public final ShareController helper;
    public final HashMap stateMap;
    public final HashMap positionMap;
    public final LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it show once the adapter is notified. It
     * must be non-null, because getItemCount calls size on it directly.
     */
    public VideoListAdapter(List list, FragmentActivity activity) {
        this.articles = list;
        this.activity = activity;
        this.stateMap = new HashMap();
        this.positionMap = new HashMap();
        this.inflater = LayoutInflater.from(activity);
        this.helper = new ShareController(activity);
    }

    @Override
    public final int getItemCount() {
        return this.articles.size();
    }

    /**
     * Item type 6 wins over any image type. Otherwise imgType 1, 2, -1, -2 and -5 pass through
     * unchanged and every other value becomes 0. Example: type 6 with imgType 1 gives 6, and type
     * 3 with imgType 7 gives 0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.articles != null) {
            int imgType = ((Article) (this.articles.get(position))).getImgType();
            if (((Article) (this.articles.get(position))).getType() == 6) {
                return 6;
            } else if (imgType == 1) {
                return 1;
            } else if (imgType != 2) {
                if (imgType == -2) {
                    return -2;
                } else if (imgType == -1) {
                    return -1;
                } else if (imgType == -5) {
                    return -5;
                } else {
                    return 0;
                }
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoHolder videoHolder;
        VideoAdFiveHolder videoAdFiveHolder;

        // The type is recomputed from the same article, so each cast below matches the holder
        // created for it.
        int viewType = this.getItemViewType(position);
        if (viewType == 1) {
            NormalHolder normalHolder = (NormalHolder) viewHolder;
            Article article = (Article) this.articles.get(position);
            normalHolder.bindArticle(article);
        } else if (viewType == 2) {
            NormalBigHolder normalBigHolder = (NormalBigHolder) viewHolder;
            Article article = (Article) this.articles.get(position);
            normalBigHolder.bindArticle(article);
        } else if (viewType == -2) {
            VideoAdHolder videoAdHolder = (VideoAdHolder) viewHolder;
            Article article = (Article) this.articles.get(position);
            videoAdHolder.bindData(article);
        } else if (viewType == -5) {
            videoAdFiveHolder = (VideoAdFiveHolder) viewHolder;
            Article article = (Article) this.articles.get(position);
            Log.e("videoAd", "1 bindData");
            if (article != null) {
                String adId = article.getUrl();
                // A new banner is built when there is none, when its id (the layout position at
                // creation) no longer matches this row, or when it has been detached; otherwise
                // the existing banner is kept.
                if (videoAdFiveHolder.adView == null || videoAdFiveHolder.adView.getId() != videoAdFiveHolder.getLayoutPosition() || (ViewGroup) videoAdFiveHolder.adView.getParent() == null) {
                    // The banner spans the screen width and is 0.54 of it tall; for example, a
                    // 1080 px width gives 583 px after truncation.
                    videoAdFiveHolder.adView = new QuabevikBannerAd(videoAdFiveHolder.activity, AppHelper.getScreenWidth(), (int) ((double) AppHelper.getScreenWidth() * 0.54), adId);
                    videoAdFiveHolder.adView.setId(videoAdFiveHolder.getLayoutPosition());
                    // The holder receives the ad callbacks and puts the banner into its container
                    // only once the ad is shown.
                    videoAdFiveHolder.adView.setAdListener(videoAdFiveHolder);
                    videoAdFiveHolder.adView.setAdMediaPlayerCallback(videoAdFiveHolder);
                    videoAdFiveHolder.adView.setSinglePV(true);
                }
            }
        } else if (viewType == -1) {
            // empty item, nothing to bind
        } else if (viewType == 6) {
            Article article = (Article) this.articles.get(position);
            if (article != null) {
                videoHolder = (VideoHolder) viewHolder;
                // Rows whose article has no video info are left as they were, so a reused holder
                // keeps what it showed before.
                if (article.getVideoInfo() != null) {
                    videoHolder.article = article;
                    ImageView coverView = videoHolder.cover;
                    String img = article.getImg();
                    // The placeholder drawable goes in first, so a row with an empty image URL
                    // still replaces the cover left by an earlier bind.
                    ActionDispatcher.getInstance().loadDrawableRes(videoHolder.itemView.getContext(), R.drawable.reading_normal_bg, coverView);
                    if (!TextUtils.isEmpty(img)) {
                        ActionDispatcher.getInstance().loadImage(videoHolder.itemView.getContext(), img, coverView);
                    }
                    videoHolder.trackingData.article = article;
                    videoHolder.styleLabel.setText(article.getcTitle());
                    videoHolder.titleView.setText(article.getTitle());
                    String videoPlayTime = article.getVideoInfo().getVideoPlayTime();
                    videoHolder.timeView.setText(videoPlayTime);
                    // The player gets the row's layout position along with the title and the video
                    // URL.
                    int layoutPosition = videoHolder.getLayoutPosition();
                    TencentVideoPlayer player = videoHolder.player;
                    player.setListPosition(layoutPosition);
                    player.setVideoData(article.getTitle(), article.getVideo(), false);
                }
            }
        }

        // Set on every bind because holders are reused; only types 1 and 2 get it.
        if ((viewType == 1 || viewType == 2) && this.fragment != null) {
            viewHolder.itemView.setOnClickListener(new VideoItemClickListener(this, viewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoHolder videoHolder;
        VideoAdFiveHolder videoAdFiveHolder;

        if (viewType == 2) {
            View itemView = this.inflater.inflate(R.layout.reading_normalbig_item, parent, false);
            // Row height follows a fixed ratio of the width, set through AppNetUtils; each type
            // below uses its own ratio.
            AppNetUtils.setAspectRatioHeight(itemView, 1.0185);
            int px270 = AppHelper.dipToPx(this.activity, 270.0f);
            int px110 = AppHelper.dipToPx(this.activity, 110.0f);
            int px85 = AppHelper.dipToPx(this.activity, 85.0f);

            return new NormalBigHolder(itemView);
        } else if (viewType == 1) {
            View itemView = this.inflater.inflate(R.layout.reading_normal_item, parent, false);
            AppNetUtils.setAspectRatioHeight(itemView, 0.537);
            return new NormalHolder(itemView);
        } else if (viewType == -2) {
            View itemView = this.inflater.inflate(R.layout.video_ad_item, parent, false);
            AppNetUtils.setAspectRatioHeight(itemView, 0.535);
            return new VideoAdHolder(itemView, this.activity, "VIDEO");
        } else if (viewType == -5) {
            View itemView = this.inflater.inflate(R.layout.video_ad_item, parent, false);
            AppNetUtils.setAspectRatioHeight(itemView, 0.535);
            videoAdFiveHolder = new VideoAdFiveHolder(itemView);
            // Kept out of the recycle pool, so this holder and its banner are not handed to
            // another position.
            videoAdFiveHolder.setIsRecyclable(false);
            videoAdFiveHolder.activity = this.activity;
            // The root of video_ad_item must be a RelativeLayout, or this cast throws.
            videoAdFiveHolder.container = (RelativeLayout) itemView;
            videoAdFiveHolder.videoContainer = (RelativeLayout) itemView.findViewById(R.id.video_container);
            Handler mHandler = new Handler();

            return videoAdFiveHolder;
        } else if (viewType == -1) {
            View itemView = this.inflater.inflate(R.layout.reading_empty_item, parent, false);
            return new EmptyHolder(itemView);
        } else if (viewType == 6) {
            View itemView = this.inflater.inflate(R.layout.video_item, parent, false);
            // Only the re_video child is sized here, not the whole row.
            AppNetUtils.setAspectRatioHeight(itemView.findViewById(R.id.re_video), 0.563);
            videoHolder = new VideoHolder(itemView);
            CallbackHandler callbackHandler = new CallbackHandler(videoHolder, 25);
            // Links the holder's player and tracking data with the shared ShareController and a
            // CallbackHandler bound to this holder.
            videoHolder.trackingData.bindPlayer(videoHolder.player, helper, callbackHandler);
            return videoHolder;

        } else {
            // Types without a case here, including 0, get an empty row with nothing to bind.
            View itemView = this.inflater.inflate(R.layout.reading_empty_item, parent, false);
            return new EmptyHolder(itemView);
        }
    }
}
