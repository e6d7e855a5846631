/*
 * Feeds album entries to a RecyclerView, choosing a picture or video row for each entry and
 * letting the row bind itself. BaseAdapter supplies the item list and the layout inflation.
 * getItemViewType picks the type, createItemHolder builds the matching holder, and bindData passes
 * the bean to that holder's ValueCallback2.onResult.
 */
package com.braneza.voguemini.adapter.album;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.adapter.BaseAdapter;
import com.braneza.voguemini.bean.AlbumBean;

import app.comment.ValueCallback2;

import java.util.HashMap;

public class AlbumAdapter extends BaseAdapter<AlbumBean, RecyclerView.ViewHolder> {

    @Override
    public final void bindData(RecyclerView.ViewHolder vh, Object bean) {
        ((ValueCallback2) vh).onResult((AlbumBean) bean);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        if (viewType == 1) {
            return new AlbumPicHolder(inflateItem(viewType, parent));
        } else {
            return new AlbumVideoHolder(inflateItem(viewType, parent));
        }
    }

    // A negative duration marks a picture (type 1); everything else is a video (type 2).
    @Override
    public final int getItemViewType(int position) {
        return ((AlbumBean) items.get(position)).getDuration() < 0 ? 1 : 2;
    }

    public AlbumAdapter(HashMap hashMap) {
        super(hashMap);
    }
}
