/*
 * Fills a large timeline row with an Article's picture, title and category label. bindArticle is
 * the only entry point and reads the article through its getters.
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

public class NormalBigHolder extends RecyclerView.ViewHolder {

    public final Context context;

    public final ImageView picture;
    public final TextView titleView;
    public final TextView subtitleView;

    public NormalBigHolder(View view) {
        super(view);
        picture = (ImageView) view.findViewById(R.id.normalbig_image);
        titleView = (TextView) view.findViewById(R.id.timeline_title);
        subtitleView = (TextView) view.findViewById(R.id.timeline_cTitle);
        context = view.getContext();
    }

    
    /**
     * A null article is ignored, and the row keeps the content from its last binding. Otherwise
     * the picture is loaded with loadImageSized and reading_big_item_bg, then the title and cTitle
     * are set.
     */
    public final void bindArticle(Article article) {
        if (article == null) {
            return;
        }
        ActionDispatcher.getInstance().loadImageSized(R.drawable.reading_big_item_bg, context, picture, article.getImg());
        this.titleView.setText(article.getTitle());
        this.subtitleView.setText(article.getcTitle());
    }
}
