/*
 * Feeds a RecyclerView with one magazine article: an optional head row, one row per article image,
 * and a closing tail row with the presenter, the tags and the recommended videos. The host sets
 * articleBean and magazineInfo before the list asks for items, and getItemCount stays 0 until
 * articleBean has at least one image. getItemViewType picks the row kind from the position, the
 * article's aid and each image's own type, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder reads articleBean again at bind time, so replacing the bean and calling
 * notifyDataSetChanged redraws the list. The tail row hosts a nested MgzVideoAdapter that receives
 * the recommendation list on bind.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzDetailHeadHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzDetailHorizontalHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzDetailTailHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzDetailVerticalHolder;
import com.braneza.voguemini.bean.MgzDetailedBean;

import app.dispatch.ActionDispatcher;
import app.crypto.AppHelper;
import app.listener.TailTextPreDrawListener;
import utils.PushUtils;
import viewer.ImageViewer;

import java.util.ArrayList;
import java.util.List;

public class MgzImageTextAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context and used to inflate every row layout in
     * onCreateViewHolder.
     */
    public final LayoutInflater inflater;
    /**
     * Every row is read from this bean, and getItemViewType, onBindViewHolder and
     * onCreateViewHolder all dereference it, so it must be non-null whenever the count is nonzero.
     */
    public MgzDetailedBean.MgzInfo.MgzArticleBean articleBean;
    /**
     * Read only when binding the head row, for the issue year and month name.
     */
    public MgzDetailedBean.MgzInfo magazineInfo;
    public final Context context;
    public MgzImageTextAdapter(Context con){
        this.context = con;
        this.inflater = LayoutInflater.from(con);

    }
    @Override
    public final int getItemCount() {
        // One extra row beyond the images is kept for the tail: three images give a count of 4,
        // while no bean or no images give 0.
        if(null != articleBean && articleBean.getImgList() != null && articleBean.getImgList().size()>0){
            return articleBean.getImgList().size()+1;
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the head row unless the article's aid is 9999. In that case position 0
        // gets type 4, a horizontal layout, and the tail row hides its bottom line.
        if(position == 0 && articleBean.getAid() !=9999) {
            return 0;
        }
        else {
            // Positions below the image count take that image's own type, and the one position
            // equal to the image count is the tail (type 3). Example: four images and aid 12 give
            // five rows typed 0, t1, t2, t3, 3, where tN is getImgType of image N.
            if (position < articleBean.getImgList().size()) {
                if(position == 0 && articleBean.getAid()==9999){
                    return 4;
                }else {
                    return articleBean.getImgList().get(position).getImgType();
                }
            }else{
                return 3;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed instead of being read from the holder. Each cast below relies on
        // getItemViewType returning the same value it returned when this holder was created.
        int type = getItemViewType(position);
        switch (type){
            case 0:
                MgzDetailHeadHolder headHolder = (MgzDetailHeadHolder) holder;
                // The head row uses the first image as its picture, so when a head is shown no
                // other row shows image 0.
                MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean headImage = articleBean.getImgList().get(0);
                ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_detail_vertical, headHolder.context, headHolder.imageView, headImage.getImg());
                headHolder.titleView.setText(articleBean.getTitle());
                headHolder.cTitleView.setText(articleBean.getCTitle());
                // Year and month name are joined with two spaces between them.
                String date = magazineInfo.getMagazine().getYear() + "  " + magazineInfo.getMagazine().getMonthName();
                headHolder.timeView.setText(date);
                headHolder.contentView.setText(articleBean.getSubtitle());
                List<MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean> headImgList = articleBean.getImgList();
                ArrayList headImageUrls = headHolder.imageUrls;
                // The URL list is filled only while it is empty, so binding the same holder again
                // does not append the URLs twice. Unlike the vertical list, this list keeps empty
                // URLs.
                if (headImageUrls == null || headImageUrls.size() <= 0) {
                    for (MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean headItem : headImgList) {
                        headImageUrls.add(headItem.getImg());
                    }
                }
                break;
            case 1:
                MgzDetailHorizontalHolder horizontalHolder = (MgzDetailHorizontalHolder) holder;
                // Type 1 rows pass the image at this position and the full image list to the
                // holder, which loads the image itself.
                horizontalHolder.bindImage(articleBean.getImgList().get(position),articleBean.getImgList());
                break;
            case 2:
                MgzDetailVerticalHolder verticalHolder = (MgzDetailVerticalHolder) holder;
                MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean verticalImage = articleBean.getImgList().get(position);
                List<MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean> verticalImgList = articleBean.getImgList();
                ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_detail_vertical, verticalHolder.context, verticalHolder.imageView, verticalImage.getImg());
                // Stored on the holder, which onCreateViewHolder also set as the image's click
                // listener.
                verticalHolder.boundImg = verticalImage.getImg();
                // A missing or empty description hides the caption with GONE, so it takes no
                // space.
                if (verticalImage.getDesc() != null && verticalImage.getDesc().length() > 0) {
                    verticalHolder.titleView.setText(verticalImage.getDesc());
                    verticalHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    verticalHolder.titleView.setVisibility(View.GONE);
                }
                ArrayList verticalImageUrls = verticalHolder.imageUrls;
                // As in the head row, the list is filled once per holder. Empty URLs are skipped
                // here, so its indexes can differ from the indexes of imgList.
                if (verticalImageUrls == null || verticalImageUrls.size() <= 0) {
                    for (MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean verticalItem : verticalImgList) {
                        if (!TextUtils.isEmpty(verticalItem.getImg())) {
                            verticalImageUrls.add(verticalItem.getImg());
                        }
                    }
                }
                break;
            case 3:
                MgzDetailTailHolder tailHolder = (MgzDetailTailHolder) holder;
                List<MgzDetailedBean.MgzInfo.MgzArticleBean.RecommendVideoBean> recommend = articleBean.getRecommend();
                // Articles with aid 9999 hide the bottom-line container, and every other article
                // shows it again. Setting both ways matters because tail holders are recycled.
                if (articleBean.getAid() == 9999) {
                    tailHolder.container.setVisibility(View.GONE);
                } else {
                    tailHolder.container.setVisibility(View.VISIBLE);
                }
                tailHolder.titleView.setText(articleBean.getPresenter());
                // Only on API level 23 is a TailTextPreDrawListener attached to the presenter
                // text's view tree.
                if (Build.VERSION.SDK_INT == 23) {
                    tailHolder.titleView.getViewTreeObserver().addOnPreDrawListener(new TailTextPreDrawListener(tailHolder));
                }
                String tags = articleBean.getTags();
                // With no tags the flow row is hidden. Otherwise it is cleared first, so a
                // recycled holder does not keep the previous article's tags.
                if (TextUtils.isEmpty(tags)) {
                    tailHolder.videoFlow.setVisibility(View.GONE);
                } else {
                    if (tailHolder.videoFlow.getVisibility() == View.GONE) {
                        tailHolder.videoFlow.setVisibility(View.VISIBLE);
                    }
                    tailHolder.videoFlow.removeAllViews();
                    // One flow item view is inflated for each piece returned by
                    // PushUtils.splitUpTo(4, tags).
                    for (String tag : (List<String>) PushUtils.splitUpTo(4, tags)) {
                        TextView tagView = (TextView) tailHolder.inflater.inflate(R.layout.flow_item_layout, null, false);
                        tagView.setText(tag);
                        tailHolder.videoFlow.addView(tagView);
                    }
                }
                // The nested adapter exists only if the article had recommendations when this tail
                // holder was created. A holder created without them does not show recommendations
                // given later.
                if (recommend != null && recommend.size() > 0) {
                    MgzVideoAdapter videoAdapter = tailHolder.adapter;
                    if (videoAdapter != null) {
                        videoAdapter.videos = recommend;
                        videoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                MgzDetailHorizontalHolder horizontalHolderVideo = (MgzDetailHorizontalHolder) holder;
                horizontalHolderVideo.bindImage(articleBean.getImgList().get(position),articleBean.getImgList());
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        View view;
        switch (position){
            case 0:
                view = inflater.inflate(R.layout.mgz_detail_head_layout,group,false);
                return new MgzDetailHeadHolder(context, view);
            case 1:
                view = inflater.inflate(R.layout.mgz_detail_horizontal_layout,group,false);
                return new MgzDetailHorizontalHolder(context,view);
            case 2:
                view = inflater.inflate(R.layout.mgz_detail_vertical_layout,group,false);
                // Unlike the other holders, the vertical holder's fields are filled in here: a
                // fresh URL list, the context, the views, the shared ImageViewer, and the holder
                // itself as the image's click listener.
                MgzDetailVerticalHolder verticalHolder = new MgzDetailVerticalHolder(view);
                verticalHolder.imageUrls = new ArrayList<>();
                verticalHolder.context = context;
                verticalHolder.imageView = view.findViewById(R.id.mgz_detail_vertical_iv);
                verticalHolder.titleView = view.findViewById(R.id.mgz_detail_vertical_desc);
                verticalHolder.imageView.setOnClickListener(verticalHolder);
                verticalHolder.viewer = ImageViewer.getInstance(context);
                return verticalHolder;
            case 3:
                // Used as a flag that becomes 1 when the article has at least one recommendation
                // at creation time. It decides whether the video list and its adapter are set up.
                int recommendSize = 0;
                view = inflater.inflate(R.layout.mgz_detail_tail_layout,group,false);
                if(null != articleBean.getRecommend() && articleBean.getRecommend().size() > 0){
                    recommendSize =  1;
                }
                MgzDetailTailHolder tailHolder = new MgzDetailTailHolder(view);
                tailHolder.inflater = LayoutInflater.from(view.getContext());
                tailHolder.titleView = view.findViewById(R.id.publisher);
                tailHolder.titleView.setVisibility(View.VISIBLE);
                // the flow layout id depends on the API level
                if (Build.VERSION.SDK_INT >= 24) {
                    tailHolder.videoFlow = tailHolder.itemView.findViewById(R.id.flow_layout);
                } else {
                    tailHolder.videoFlow = tailHolder.itemView.findViewById(R.id.flow_layout_id);
                }
                tailHolder.videoFlow.setVisibility(View.VISIBLE);
                tailHolder.container = view.findViewById(R.id.linearLayout_bottom_line);
                // The spacing between tags and the spacing between lines are both 15dp converted
                // to pixels.
                tailHolder.videoFlow.setViewMargin(AppHelper.dipToPx(view.getContext(), 15.0F));
                tailHolder.videoFlow.setLineMargin(AppHelper.dipToPx(view.getContext(), 15.0F));
                tailHolder.recyclerView = view.findViewById(R.id.mgz_video_list);
                if (recommendSize != 0) {
                    tailHolder.recyclerView.setVisibility(View.VISIBLE);
                    tailHolder.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
                    Context adapterContext = view.getContext();
                    MgzVideoAdapter videoAdapter = new MgzVideoAdapter();
                    if (adapterContext != null) {
                        videoAdapter.inflater = LayoutInflater.from(adapterContext);
                    }
                    tailHolder.adapter = videoAdapter;
                    tailHolder.recyclerView.setAdapter(videoAdapter);
                    return tailHolder;
                }
                // Without recommendations the video list is hidden and tailHolder.adapter stays
                // unset, so onBindViewHolder skips the video update.
                tailHolder.recyclerView.setVisibility(View.GONE);
                return tailHolder;
            case 4:
                view = inflater.inflate(R.layout.mgz_detail_horizontal2_layout,group,false);
                return new MgzDetailHorizontalHolder(context,view);
            default:
                return null;
        }
    }


}
