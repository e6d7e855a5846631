/*
 * Shows an article's related links as rows with an image and title inside ArticleDetailActivity.
 * Rows are bound from the links list, but a tap reads the link again from
 * detailActivity.issue.getLinks() at the row's layout position. The link type then chooses between
 * opening another article, a web page or a video, and the tap is reported to Sensors analytics
 * afterwards. detailActivity is separate from the constructor's context and must be set before any
 * row is tapped.
 */
package com.braneza.voguemini.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.bean.ArticleBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public class RelateLinkAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Starts empty; elements are cast to ArticleBean.Issue.Link when bound.
     */
    public ArrayList links = new ArrayList();
    public final ArticleDetailActivity context;
    /**
     * Read only by the click handler, which dereferences it without a null check.
     */
    public ArticleDetailActivity detailActivity;

    public RelateLinkAdapter(ArticleDetailActivity article) {
        context = article;
        inflater = LayoutInflater.from(article);

    }

    @Override
    public final int getItemCount() {
        return links == null ? 0 :
                links.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Title and image are both set only when getFilepath() is non-null; otherwise this bind
        // leaves the row's views as they already were.
        if (links != null && links.size() > 0) {
            String imageUrl = ((ArticleBean.Issue.Link) links.get(position)).getFilepath();
            if (imageUrl != null) {
                ActionDispatcher.getInstance().loadImageSized(R.drawable.fun_test_default, context, recyclerViewHolder.linkImage, imageUrl);
                String title = ((ArticleBean.Issue.Link) links.get(position)).getTitle();
                recyclerViewHolder.linkTitle.setText(title);
            }
        } else {
            // Reached only when links is null or empty, where it shows the fun_test_default image.
            recyclerViewHolder.linkImage.setImageResource(R.drawable.fun_test_default);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.article_related, parent, false);
        return new RecyclerViewHolder(view);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView linkImage;
        public final TextView linkTitle;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, and the holder registers itself as its row's click
            // listener.
            linkImage = itemView.findViewById(R.id.iv_link);
            linkTitle = itemView.findViewById(R.id.tv_link);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            ArticleDetailActivity activity = detailActivity;
            // The layout position indexes the activity issue's link list, so that list and links
            // must share the same order for a tap to match the row shown.
            int position = getLayoutPosition();
            // An issue of type -1 skips navigation entirely; the click is still tracked below.
            if (activity.issue.getType() != -1) {
                ArticleBean.Issue.Link link = (ArticleBean.Issue.Link) activity.issue.getLinks().get(position);
                if (link != null) {
                    int type = link.getType();
                    // Types 0 and 2 open ArticleDetailActivity with the link's issue id as
                    // "articleId" and a push-right transition.
                    if (type == 0 || type == 2) {
                        Intent intent = new Intent(activity, ArticleDetailActivity.class);
                        intent.putExtra("articleId", link.getIssue());
                        activity.startActivity(intent);
                        activity.overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    // Types 1 and 4 open LeftWebViewActivity with the link URL, its type and its
                    // title, without a custom transition.
                    if (type == 1 || type == 4) {
                        String url = link.getLink();
                        Intent intent = new Intent(activity, LeftWebViewActivity.class);
                        intent.putExtra("webUrl", url);
                        intent.putExtra("type", type);
                        intent.putExtra("title", link.getTitle());
                        activity.startActivity(intent);
                    }
                    // Type 6 opens VideoDetailActivity keyed by the issue id; any other type opens
                    // nothing.
                    if (type == 6) {
                        Intent intent = new Intent(activity, VideoDetailActivity.class);
                        intent.putExtra("articleId", link.getIssue());
                        activity.startActivity(intent);
                        activity.overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
            }
            // Runs on every tap, including taps where no screen is opened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

}
