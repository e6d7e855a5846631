/*
 * Shows an issue's catalog pages as fixed-size thumbnails, followed by one transparent spacer.
 * getItemCount reserves one slot after the articles, and getItemViewType marks that slot as type 1
 * and every article as type 2. onCreateViewHolder and onBindViewHolder both size each thumbnail
 * from the screen width. onBindViewHolder then picks the image URL from the article's directory
 * cover, swapping in bundled resources for two special article ids. Callers set items, context and
 * inflater directly.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzCatalogHolder;
import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzCatalogLastHolder;
import com.braneza.voguemini.bean.MgzDetailedBean;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;

import app.crypto.AppHelper;

public class MgzCatalogAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public Context context;
    public LayoutInflater inflater;

    @Override
    public final int getItemCount() {

        // A null or empty list shows nothing, not even the spacer. Otherwise 5 articles give 6
        // slots, and position 5 is the spacer.
        if (this.items == null || this.items.size() == 0)
            return 0;

        return this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        if (this.items.size() == 0)
            return -1;
        if (i == this.items.size())
            return 1;
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Only article rows bind data, because the spacer has no content.
        if (viewHolder != null && getItemViewType(i) == 2) {
            MgzCatalogHolder holder = (MgzCatalogHolder) viewHolder;
            MgzDetailedBean.MgzInfo.MgzArticleBean articleBean = (MgzDetailedBean.MgzInfo.MgzArticleBean) this.items.get(i);
            int aid = articleBean.getAid();
            View d = holder.container;
            // An article whose aid is 9999 is collapsed to zero size and zero margins. It still
            // counts as a slot but takes no space.
            if (aid == 9999) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) d.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                layoutParams.setMargins(0, 0, 0, 0);
                d.setLayoutParams(layoutParams);
                return;
            }
            // Width, height and margin are reset on every bind, because a recycled holder may have
            // been collapsed by the 9999 case.
            ViewGroup.LayoutParams layoutParams = d.getLayoutParams();
            float width = (float) AppHelper.getScreenWidth();
            // On a 1080-pixel screen, number = (int)359.64 = 359, and height = (int)(359 × 1.288)
            // = 462, which becomes 463 after the +1.
            int number = (int) (0.333 * (width));
            layoutParams.width = number;
            int height = (int) (number * 1.288);
            layoutParams.height = height + 1;
            d.setLayoutParams(layoutParams);

            RecyclerView.LayoutParams marginParams = (RecyclerView.LayoutParams) d.getLayoutParams();
            // The 5dp left margin separates one thumbnail from the next.
            int marginPx = AppHelper.dipToPx(holder.context, 5.0f);
            marginParams.setMargins(marginPx, 0, 0, 0);
            d.setLayoutParams(marginParams);


            holder.article = articleBean;
            // url stays null when the cover is empty and the aid is not 100000002, and the image
            // is then cleared below.
            String url = null;
            if (TextUtils.isEmpty(holder.article.getDirectoryCover())) {
                if (holder.article.getAid() == 100000002)
                    //加上默认目录页的封面
                    url = "android.resource://com.braneza.voguemini/2131231114";
            } else {
                // A non-empty cover for aid 100000003 is replaced by a bundled resource chosen by
                // MgzDetailedActivity.instanceCount (1, 2 or 3). Any other count gives "", which
                // clears the image.
                if (holder.article.getAid() == 100000003) {

                    Log.e("type", "type=" + holder.article.getType());

                    //加上默认封底的封面
                    switch (MgzDetailedActivity.instanceCount) {
                        default:
                            url = "";
                            break;
                        case 1: {
                            url = "android.resource://com.braneza.voguemini/2131231458";
                            break;
                        }
                        case 2: {
                            url = "android.resource://com.braneza.voguemini/2131231457";
                            break;
                        }
                        case 3: {
                            url = "android.resource://com.braneza.voguemini/2131231456";
                            break;
                        }
                    }
                } else
                    url = holder.article.getDirectoryCover();
            }
            // A null or empty url clears the image, so a recycled holder never keeps a cover from
            // an earlier article.
            if (!TextUtils.isEmpty(url))
                ActionDispatcher.getInstance().loadImageSized(R.drawable.mgz_catalog_bg, holder.context, holder.imageView, url);
            else
                holder.imageView.setImageDrawable(null);
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = this.inflater;
        Context context = this.context;
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (i != 1) {
            if (i == 2) {
                view = inflater.inflate(R.layout.mgz_catalog_item, viewGroup, false);

                // Creation applies the same size formula as binding. The layout's root must be a
                // RelativeLayout, because it is cast into container.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                float width = (float) AppHelper.getScreenWidth();
                int number = (int) (0.333 * (width));
                layoutParams.width = number;
                int height = (int) (number * 1.288);
                layoutParams.height = height + 1;
                view.setLayoutParams(layoutParams);

                MgzCatalogHolder cell = new MgzCatalogHolder(view);
                cell.context = context;
                cell.container = (RelativeLayout) view;
                ImageView imageView = view.findViewById(R.id.mgz_catalog_image);
                cell.imageView = imageView;
                // The holder handles clicks on the whole cell and reads the article assigned at
                // bind time.
                view.setOnClickListener(cell);
                viewHolder = cell;
            }
        } else {
            // Transparent spacer after the last catalog page
            View lastView = new View(context);
            // The spacer's width comes from a dimension resource and it fills the parent's height,
            // so the last thumbnail can scroll clear of the edge.
            int number = (int) context.getResources().getDimension(R.dimen.mgz_catalog_last_item_width);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(number, ViewGroup.LayoutParams.MATCH_PARENT);
            lastView.setBackgroundResource(R.color.color_transparent);
            lastView.setLayoutParams(params);
            viewHolder = new MgzCatalogLastHolder(lastView);
        }

        return viewHolder;
    }


}
