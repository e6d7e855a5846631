/*
 * Provides a generic RecyclerView adapter base: subclasses build holders in createItemHolder and
 * fill them in bindData, while the base keeps the item list and the item count. The LayoutInflater
 * is created from the parent's context on the first onCreateViewHolder. inflateItem relies on that
 * inflater, so it works only while or after a holder is being created, for example from inside
 * createItemHolder.
 */
package com.braneza.voguemini.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;
    public LayoutInflater inflater;
    // view type -> layout resource id; when null, layoutId is used for every item
    public HashMap layoutIdByViewType;
    public int layoutId;

    public BaseAdapter(HashMap layoutIdByViewType) {
        this.layoutIdByViewType = layoutIdByViewType;
    }

    public BaseAdapter() {}

    public abstract void bindData(RecyclerView.ViewHolder viewHolder, Object obj);

    /**
     * A null list becomes an empty ArrayList and no refresh is requested. A non-null list is
     * stored by reference, not copied, so later changes made to it from outside show up in the
     * adapter, and a full data-set refresh is requested.
     */
    public final void setItems(List items) {
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder == null) {
            return;
        }
        List list = this.items;
        bindData(viewHolder, list.get(i));
    }

    /**
     * When the map is set, every view type that reaches here needs an Integer entry, because a
     * missing key returns null and unboxing it throws.
     */
    public final View inflateItem(int i, ViewGroup viewGroup) {
        HashMap hashMap = this.layoutIdByViewType;
        if (hashMap != null) {
            return this.inflater.inflate(((Integer) hashMap.get(Integer.valueOf(i))).intValue(), viewGroup, false);
        }
        return this.inflater.inflate(this.layoutId, viewGroup, false);
    }

    public abstract RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup viewGroup);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        return createItemHolder(i, viewGroup);
    }
}
