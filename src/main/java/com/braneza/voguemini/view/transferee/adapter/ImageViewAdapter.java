/*
 * Builds each pager page in code on first use and reuses a convertView page through the
 * TransferViewHolder stored as its tag. bind resets the page and starts a Glide load into its
 * image. The load callbacks first check that the holder still shows the same position, because a
 * reused page can be bound to another position while an older load is still running.
 */
package com.braneza.voguemini.view.transferee.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.braneza.voguemini.view.transferee.view.image.TransferImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ui.transfer.TransferViewHolder;

/**
 * Pages of the image viewer: each a frame with the zoomable picture (child 0) and a loading
 * spinner (child 1) that goes away once the picture is in. A tap on a picture goes to
 * clickListener.
 */
public class ImageViewAdapter extends RecyclingPagerAdapter {
    public final List<String> imageUrls;
    public View.OnClickListener clickListener;

    public ImageViewAdapter(List<String> imageUrls) {
        // A null list becomes an empty one, so the count is 0. A given list is kept as is, not
        // copied.
        this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        TransferViewHolder holder;
        if (convertView == null) {
            FrameLayout frame = new FrameLayout(container.getContext());
            TransferImage image = new TransferImage(container.getContext());
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT: the image fills the frame and the spinner
            // sits centred.
            frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
            ProgressBar loading = new ProgressBar(container.getContext());
            frame.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            holder = new TransferViewHolder(this, frame);
            // The tag lets a reused convertView find its holder; a convertView not built here
            // would fail the cast.
            frame.setTag(holder);
        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }
        bind(holder, position);
        return holder.itemView;
    }

    private void bind(final TransferViewHolder holder, final int position) {
        // Records the position this page now shows, for the load callbacks to check.
        holder.index = position;
        holder.ready = false;
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.image.setOnClickListener(clickListener);
        // Clears the old picture so a reused page does not show it while the new one loads.
        holder.image.setImageDrawable(null);
        Glide.with(holder.itemView.getContext()).load(imageUrls.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A late callback for a position the page no longer shows leaves the
                        // spinner of the current load alone.
                        if (holder.index == position) {
                            holder.loadingView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide go on with its own handling of the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (holder.index == position) {
                            // Only a successful load sets ready; a failure leaves it false.
                            holder.ready = true;
                            holder.loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(holder.image);
    }
}
