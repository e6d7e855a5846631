package com.braneza.voguemini.adapter.showadapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;

/**
 * Sets up the end-of-list footer once, in its constructor, so the adapter never binds it.
 */
public class ShowFooterHolder extends RecyclerView.ViewHolder {
    public ShowFooterHolder(View view) {
        super(view);
        // -1 is the ARGB int for opaque white.
        view.setBackgroundColor(-1);
        TextView loadMore = view.findViewById(R.id.tv_load_more);
        loadMore.setText("没有更多内容");
    }
}
