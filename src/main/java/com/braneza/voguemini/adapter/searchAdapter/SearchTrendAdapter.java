/*
 * Shows trend search results as result rows, a footer after them, or one empty placeholder. The
 * row count is taken from itemCount, and getItemViewType picks the kind by comparing a position
 * with items.size(). The inflater comes from the constructor's context, and items is one list
 * created with the adapter and filled in place. Result rows show cover, publish time, title, body
 * text, channel and up to a limit of tags from the tag string.
 */
package com.braneza.voguemini.adapter.searchAdapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.searchAdapter.holder.EmptyViewHolder;
import com.braneza.voguemini.adapter.searchAdapter.holder.SearchTrendViewHolder;
import com.braneza.voguemini.adapter.searchAdapter.holder.ViewHolderTail;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchTrend;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;

import app.dispatch.ActionDispatcher;
import utils.PushUtils;

import java.util.ArrayList;

public class SearchTrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned as-is by getItemCount, so it should be items.size() plus one for a footer, or 1 for
     * the empty view.
     */
    public int itemCount;

    /**
     * Final, so the same list is filled and cleared across searches.
     */
    public final ArrayList<SearchResultBean.ResultBean.ListBean> items = new ArrayList<>();

    public final LayoutInflater inflater;

    public SearchTrend fragment;

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    public SearchTrendAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    // 3: empty view, 1: result item, 2: footer
    @Override
    public final int getItemViewType(int position) {
        // With no items every position becomes the empty view.
        if (items.size() == 0) {
            return 3;
        } else {
            // With eight items, positions 0 to 7 are results and position 8 is the footer.
            boolean anotherPage = position < items.size();
            return anotherPage ? 1 : 2;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer and empty holders get no data.
        if (getItemViewType(position) == 1) {
            SearchTrendViewHolder viewHolder = (SearchTrendViewHolder) holder;
            SearchResultBean.ResultBean.ListBean bean = items.get(position);
            if (bean != null) {
                String coverImg = bean.getCoverImg();
                // Without a cover URL the image view is not touched.
                if (!TextUtils.isEmpty(coverImg)) {
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.search_trend_video_default, viewHolder.context, viewHolder.imageView, coverImg);
                }
                viewHolder.timeView.setText(bean.getPtime());
                // A null title is parsed as an empty string, which clears the title view.
                Spanned title = Html.fromHtml(bean.getTitle() == null ? "" : bean.getTitle());
                viewHolder.titleView.setText(title);
                String content = bean.getContent();
                TextView contentText = viewHolder.describeView;
                // The content text takes priority and the description is the fallback. If both are
                // empty, the text is cleared.
                if (!TextUtils.isEmpty(content)) {
                    // Content is parsed as HTML, so markup in it becomes styled text.
                    contentText.setText(Html.fromHtml(content));
                } else {
                    String description = bean.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        contentText.setText(Html.fromHtml(description));
                    } else {
                        contentText.setText("");
                    }
                }
                viewHolder.subTitleView.setText(bean.getChannel());
                String tag = bean.getTag();
                SearchFlowLayout tagLayout = viewHolder.tagLayout;
                // Clearing first drops tag views a recycled holder kept from its previous row.
                tagLayout.removeAllViews();
                // The tag string and the limit 10 go to PushUtils.splitUpTo before reaching the
                // flow layout.
                tagLayout.setData(PushUtils.splitUpTo(10, tag));
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than 1, 2 or 3 gets null.
        switch (viewType) {
            case 1:
                return getViewHolder(viewGroup);
            case 2:
                return getViewHolderTail(viewGroup);
            case 3:
                return getViewHolderEmpty(viewGroup);
        }
        return null;
    }

    private RecyclerView.ViewHolder getViewHolder(@NonNull ViewGroup viewGroup) {
        SearchTrendViewHolder viewHolder = new SearchTrendViewHolder(inflater.inflate(R.layout.search_trend_item, viewGroup, false));
        // The holder stores the fragment held at creation time, and later changes to fragment do
        // not reach it.
        viewHolder.fragment = fragment;
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolderTail(@NonNull ViewGroup viewGroup) {
        return new ViewHolderTail(inflater.inflate(R.layout.foot_item, viewGroup, false));
    }


    private RecyclerView.ViewHolder getViewHolderEmpty(@NonNull ViewGroup viewGroup) {
        return new EmptyViewHolder(inflater.inflate(R.layout.empty_item, viewGroup, false));
    }
}
