/*
 * Shows magazine search results with three view kinds: result rows, a trailing footer and an empty
 * placeholder. The row count is whatever itemCount holds, not the size of items. getItemViewType
 * picks the kind by comparing a position with items.size(), and onCreateViewHolder inflates the
 * matching layout. items and inflater have no constructor here and must be assigned before the
 * list first asks for views. Binding fills cover, issue line, title, body text, channel and tags
 * for result rows only.
 */
package com.braneza.voguemini.adapter.searchAdapter;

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
import com.braneza.voguemini.adapter.searchAdapter.holder.SearchMgzViewHolder;
import com.braneza.voguemini.adapter.searchAdapter.holder.ViewHolderTail;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchMgz;
import com.braneza.voguemini.view.flowView.SearchFlowLayout;

import app.dispatch.ActionDispatcher;
import utils.PushUtils;

import java.util.ArrayList;

public class SearchMgzAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned as-is by getItemCount. With ten items, 11 gives ten rows and one footer, and with
     * an empty list, 1 gives a single empty view.
     */
    public int itemCount;

    public ArrayList<SearchResultBean.ResultBean.ListBean> items;

    public LayoutInflater inflater;

    public SearchMgz fragment;

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    // 3: empty view, 1: result item, 2: footer
    @Override
    public final int getItemViewType(int position) {
        // An empty list makes every position the empty view, whatever itemCount says.
        if (items.size() == 0) {
            return 3;
        } else {
            // With ten items, positions 0 to 9 are results (type 1) and position 10 is the footer
            // (type 2).
            boolean anotherPage = position < items.size();
            return anotherPage ? 1 : 2;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer and empty views keep their inflated layout and get no data.
        if (getItemViewType(position) == 1) {
            SearchMgzViewHolder viewHolder = (SearchMgzViewHolder) holder;
            SearchResultBean.ResultBean.ListBean bean = items.get(position);
            if (bean != null) {
                String coverImg = bean.getCoverImg();
                // With no cover URL no load is started and the image view is left as it was.
                if (!TextUtils.isEmpty(coverImg)) {
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.search_mgz_default, viewHolder.context, viewHolder.imageView, coverImg);
                }
                // The type name and issue are joined with one space, so "Monthly" and 12 show as
                // "Monthly 12".
                String issueInfo = bean.getMagazineTypeName() + " " + bean.getIssue();
                viewHolder.timeView.setText(issueInfo);
                // A null title is turned into an empty string before HTML parsing, which clears
                // the title view.
                Spanned title = Html.fromHtml(bean.getTitle() == null ? "" : bean.getTitle());
                viewHolder.titleView.setText(title);
                String content = bean.getContent();
                TextView contentText = viewHolder.describeView;
                // The content text takes priority and the description is the fallback. If both are
                // empty, the text is cleared.
                if (!TextUtils.isEmpty(content)) {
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
                // Old tag views are removed first because a recycled holder still holds the tags
                // of its previous row.
                tagLayout.removeAllViews();
                // The raw tag string and a limit of 10 go to PushUtils.splitUpTo, and its result
                // feeds the flow layout.
                tagLayout.setData(PushUtils.splitUpTo(10, tag));
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only the three values from getItemViewType arrive here; any other type falls through to
        // null.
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
        SearchMgzViewHolder viewHolder = new SearchMgzViewHolder(inflater.inflate(R.layout.search_mgz_item, viewGroup, false));
        // Each result holder gets the fragment held at creation time, and reassigning fragment
        // later does not reach holders already built.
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
