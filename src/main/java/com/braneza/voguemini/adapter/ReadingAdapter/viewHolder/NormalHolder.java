/*
 * Fills a normal timeline row with an Article's picture, title and category label, and keeps the
 * picture url of the last binding in imageUrl.
 */
package com.braneza.voguemini.adapter.ReadingAdapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionDispatcher;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.Article;

public class NormalHolder extends RecyclerView.ViewHolder {
    /**
     * The img of the last non-null article bound. It is stored before loading, so it is null or
     * empty whenever getImg returned that.
     */
    public String imageUrl;

    public final TextView subtitleView;
    public final ImageView picture;
    public final TextView titleView;
    public final Context context;

    public NormalHolder(View view) {
        super(view);
        picture = (ImageView) view.findViewById(R.id.normal_image);
        titleView = (TextView) view.findViewById(R.id.timeline_normal_title);
        subtitleView = (TextView) view.findViewById(R.id.timeline_normal_cTitle);
        context = view.getContext();
    }


    /**
     * A null article leaves everything from the previous binding, imageUrl included. Unlike
     * NormalBigHolder, this loads through loadImage without a drawable argument.
     */
    public final void bindArticle(Article article) {
        if (article == null) {
            return;
        }
        String imageUrl = article.getImg();
        this.imageUrl = imageUrl;

        ActionDispatcher instance = ActionDispatcher.getInstance();
        instance.loadImage(context, imageUrl, picture);

        String title = article.getTitle();
        TextView titleView = this.titleView;
        titleView.setText(title);

        String cTitle = article.getcTitle();
        TextView subtitleView = this.subtitleView;
        subtitleView.setText(cTitle);
    }
}
