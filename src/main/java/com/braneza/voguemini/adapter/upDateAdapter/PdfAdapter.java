/*
 * Supplies rows for a list of upload-file beans. The inherited adapter machinery inflates each
 * row, createItemHolder wraps the view in a PdfHolder, and bindData casts the item to UpFileBean
 * and leaves all display work to that holder.
 */
package com.braneza.voguemini.adapter.upDateAdapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.adapter.BaseAdapter;
import com.braneza.voguemini.adapter.upDateAdapter.holder.PdfHolder;
import com.braneza.voguemini.bean.UpFileBean;

public class PdfAdapter extends BaseAdapter<UpFileBean, PdfHolder> {


    public PdfAdapter(int id) {
        this.layoutId = id;
    }

    @Override
    public final void bindData(RecyclerView.ViewHolder holder, Object data) {
        PdfHolder pdfHolder = (PdfHolder) holder;
        pdfHolder.bindData((UpFileBean) data);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        return new PdfHolder(inflateItem(viewType, parent));
    }
}
