/*
 * Shows a horizontal list of gallery images in which the first position gets a larger layout with
 * two title lines and every other position shows only an image. getItemViewType maps position 0 to
 * type 0 and the rest to type 1. onCreateViewHolder picks a layout and holder class from that
 * type, and onBindViewHolder casts the holder by position, so the two must agree. The inflater,
 * galleries and context fields have no constructor and are read without null checks, so they must
 * be assigned before the RecyclerView asks for views.
 */
package com.braneza.voguemini.adapter.ReadingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.Article;

import app.crypto.AppHelper;
import app.dispatch.ActionDispatcher;

import java.util.List;

import gallery.GalleryItemClickListener;
import gallery.GalleryBindListener;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to Article.Gallery when bound; null yields zero items
     * rather than an exception.
     */
    public List galleries;
    public Context context;
    public String chineseTitle;
    public String title;
    public GalleryBindListener listener;

    @Override
    public final int getItemCount() {
        return galleries == null ? 0 : galleries.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Only index 0 gets type 0, so at most one big item exists per list.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on position instead of holder type relies on position 0 always having been
        // created as a BigViewHolder.
        if (position == 0) {
            BigViewHolder bigViewHolder = (BigViewHolder) holder;
            // Both branches load the gallery's getBig() image sized into the holder's ImageView,
            // passing the bg_loge drawable with it.
            ActionDispatcher.getInstance().loadImageSized(R.drawable.bg_loge, context, bigViewHolder.bigImage, ((Article.Gallery) galleries.get(position)).getBig());
            bigViewHolder.chineseTitle.setText(chineseTitle);
            bigViewHolder.title.setText(title);
        } else {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            ActionDispatcher.getInstance().loadImageSized(R.drawable.bg_loge, context, normalViewHolder.normalImage, ((Article.Gallery) galleries.get(position)).getBig());
        }
        // A fresh listener holding this adapter and the holder is installed on every bind,
        // replacing whatever listener a recycled view carried.
        GalleryItemClickListener temp = new GalleryItemClickListener(this, holder);
        holder.itemView.setOnClickListener(temp);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.gallery_first_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Height comes from screen width and width from that height, truncated at each step;
            // e.g. a 1080 px screen gives height (int)1399.68 = 1399 and width (int)928.9 = 928.
            // Both view types use the same sizing.
            params.height = (int) (AppHelper.getScreenWidth() * 1.296);
            params.width = (int) (params.height * 0.664);
            view.setLayoutParams(params);
            BigViewHolder holder = new BigViewHolder(view);
            // Child views are looked up once here and cached in holder fields so binding does no
            // view searches.
            holder.bigImage = view.findViewById(R.id.gallery_big_image);
            holder.title = view.findViewById(R.id.gallery_title);
            holder.chineseTitle = view.findViewById(R.id.gallery_cTitle);
            holder.info = view.findViewById(R.id.gallery_info);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.gallery_other_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (AppHelper.getScreenWidth() * 1.296);
            params.width = (int) (params.height * 0.664);
            view.setLayoutParams(params);
            NormalViewHolder holder = new NormalViewHolder(view);
            holder.normalImage = view.findViewById(R.id.gallery_normal_image);
            return holder;
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public ImageView normalImage;

        public NormalViewHolder(View view) {
            super(view);
        }
    }

    public class BigViewHolder extends RecyclerView.ViewHolder {
        public ImageView bigImage;
        public TextView title;
        public TextView chineseTitle;
        public RelativeLayout info;

        public BigViewHolder(View view) {
            super(view);
        }
    }
}
