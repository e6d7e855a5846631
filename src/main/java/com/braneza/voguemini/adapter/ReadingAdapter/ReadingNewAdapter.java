/*
 * Lists Article items through BaseAdapter, mixing one big row with runs of small rows.
 * getItemViewType marks every fifth position as type 2 (NewBigHolder) and the rest as type 1
 * (NewSmallHolder). Holders are built with the inherited inflateItem, and binding hands the item
 * to the holder itself.
 */
package com.braneza.voguemini.adapter.ReadingAdapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.adapter.BaseAdapter;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NewBigHolder;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.NewSmallHolder;
import com.braneza.voguemini.bean.Article;

import app.comment.ValueCallback2;

import java.util.HashMap;

public class ReadingNewAdapter extends BaseAdapter<Article, RecyclerView.ViewHolder> {
    public ReadingNewAdapter(HashMap layoutIdByItemType) {
        super(layoutIdByItemType);
    }

    @Override
    public final void bindData(RecyclerView.ViewHolder vh, Object item) {
        // Every holder created here must implement ValueCallback2, or this cast fails; the holder
        // fills its own views from the item in onResult.
        ValueCallback2 callback = (ValueCallback2) vh;
        callback.onResult(item);

    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        RecyclerView.ViewHolder respond = null;
        // Returns null when the inherited layoutIdByViewType map is null or the view type is
        // neither 1 nor 2.
        if (layoutIdByViewType != null) {
            if (viewType == 1) {
                respond = new NewSmallHolder(inflateItem(viewType, parent));
            } else if (viewType == 2) {
                respond = new NewBigHolder(inflateItem(viewType, parent));

            }
        }
        return respond;
    }

    @Override
    public final int getItemViewType(int position) {
        int item = 1;
        // Positions 0, 5, 10 and so on give type 2; positions 1 to 4 and 6 to 9 give type 1.
        if (position % 5 == 0) {
            item = 2;
        }
        return item;
    }
}
