/*
 * Holder for one captioned image in a magazine article. bindImage loads the picture, shows or
 * hides the caption and remembers the image URL, and the first bind also builds the list of all
 * the article's image URLs. A tap opens the ImageViewer on that list, starting at the bound image,
 * so bindImage must run before the first tap.
 */
package com.braneza.voguemini.adapter.magazineadapter.viewholder;

import viewer.ImageViewer;
import viewer.ViewerConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MgzDetailHorizontalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView descView;
    public final ImageView imageView;
    public final Context context;
    public final ImageViewer viewer;
    public final ArrayList imageUrls = new ArrayList<String>();
    /**
     * URL from the latest bindImage, used to find the viewer's start index.
     */
    private String boundImg;

    public MgzDetailHorizontalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        imageView = (ImageView) itemView.findViewById(R.id.mgz_detail_horizontal_iv);
        descView = (TextView) itemView.findViewById(R.id.mgz_detail_horizontal_desc);
        imageView.setOnClickListener(this);
        viewer = ImageViewer.getInstance(context);
    }

    public void onClick(View v) {
        // The bound image's index in imageUrls becomes the viewer start index, or 0 when not found.
        int position = Math.max(0, imageUrls.indexOf(boundImg));
        int w = 0;// 宽度
        int h = 0; // 高度
        long durationShow = 0;
        int animationIn = 0;
        int animationOut = 0;
        // 多张显示
        ViewerConfig config = new ViewerConfig();
        // For example, imageUrls [a, b, c] with boundImg b starts the viewer at index 1.
        config.index = position;
        config.backgroundColor = 0;
        config.duration = durationShow;
        config.imageView = imageView;
        config.imageUrls = imageUrls;
        config.imageViewSameSize = true;
        config.animationOut = animationOut;
        config.animationIn = animationIn;
        config.imageViewWidth = w;
        config.imageViewHeight = h;
        ImageViewer viewer = this.viewer.setConfig(config);
        viewer.show();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * object is the image shown in this row and imgInfo is the article's full image list.
     */
    public final void bindImage(MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean object, List<MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean> imgInfo) {
        // 单张照片
        ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_detail_horizontal,
                context, imageView, object.getImg());
        boundImg = object.getImg();

        String describe = object.getDesc();
        // A null or empty description hides the caption with GONE, so it takes no space.
        if (describe != null && object.getDesc().length() > 0) {
            descView.setText(object.getDesc());
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        // Once the list has entries, later binds keep it as it is and skip the loop.
        if (imageUrls != null && imageUrls.size() > 0) {
            return;
        }
        for (MgzDetailedBean.MgzInfo.MgzArticleBean.ImgInfoBean infoBean : imgInfo) {
            // Entries with a null or empty URL are skipped, so indices count only real URLs: [a,
            // "", b] becomes [a, b].
            if (TextUtils.isEmpty(infoBean.getImg())) {
                continue;
            }
            imageUrls.add(infoBean.getImg());
        }
    }
}
