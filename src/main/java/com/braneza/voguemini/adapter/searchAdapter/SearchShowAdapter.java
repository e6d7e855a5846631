/*
 * Shows show search results as result rows, a footer after them, or a single empty placeholder.
 * The row count comes from itemCount, and the view kind comes from comparing a position with
 * items.size(). Result rows bind only cover, publish time and title. The inflater is fixed by the
 * constructor's context, and items is one list created with the adapter and filled in place.
 */
package com.braneza.voguemini.adapter.searchAdapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.searchAdapter.holder.EmptyViewHolder;
import com.braneza.voguemini.adapter.searchAdapter.holder.SearchShowViewHolder;
import com.braneza.voguemini.adapter.searchAdapter.holder.ViewHolderTail;
import com.braneza.voguemini.bean.SearchResultBean;
import com.braneza.voguemini.fragment.search.SearchShow;

import app.dispatch.ActionDispatcher;

import java.util.ArrayList;

public class SearchShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned as-is by getItemCount. Five items with a count of 6 give five rows plus a footer.
     */
    public int itemCount;

    /**
     * Final, so callers fill or clear this same list rather than replace it.
     */
    public final ArrayList<SearchResultBean.ResultBean.ListBean> items = new ArrayList<>();

    public final LayoutInflater inflater;

    public SearchShow fragment;

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    public SearchShowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    // 3: empty view, 1: result item, 2: footer
    @Override
    public final int getItemViewType(int position) {
        // An empty list makes every position the empty view.
        if (items.size() == 0) {
            return 3;
        } else {
            // With five items, positions 0 to 4 are results and position 5 is the footer.
            boolean anotherPage = position < items.size();
            return anotherPage ? 1 : 2;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only result rows are bound, and footer and empty views need no data.
        if (getItemViewType(position) == 1) {
            SearchShowViewHolder viewHolder = (SearchShowViewHolder) holder;
            SearchResultBean.ResultBean.ListBean bean = items.get(position);
            if (bean != null) {
                String coverImg = bean.getCoverImg();
                // With an empty cover URL no load is started.
                if (!TextUtils.isEmpty(coverImg)) {
                    ActionDispatcher.getInstance().loadImageSized(R.drawable.search_show_default, viewHolder.context, viewHolder.imageView, coverImg);
                }
                viewHolder.timeView.setText(bean.getPtime());
                // A null title becomes an empty string, so the title view is cleared instead of
                // keeping old text.
                Spanned title = Html.fromHtml(bean.getTitle() == null ? "" : bean.getTitle());
                viewHolder.titleView.setText(title);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types outside 1 to 3 return null.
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
        SearchShowViewHolder viewHolder = new SearchShowViewHolder(inflater.inflate(R.layout.search_show_item, viewGroup, false));
        // The holder keeps the fragment held at creation time.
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
