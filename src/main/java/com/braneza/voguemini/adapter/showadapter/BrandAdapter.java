/*
 * Shows brands as a list in which a row's index header appears only when its key differs from the
 * previous row's key. Binding compares each brand's key with the previous brand's key, ignoring
 * case, and hides the header when they match; the first row always shows it. The caller fills
 * brands, inflater and context before the list is shown. Each BrandItemHolder handles taps on the
 * brand name, using the urlName and brandName copied into it at bind time.
 */
package com.braneza.voguemini.adapter.showadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.showadapter.viewHolder.BrandItemHolder;
import com.braneza.voguemini.bean.BrandBean;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list that is read as BrandBean.Brand entries; a null list reports zero rows.
     */
    public List brands;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        BrandItemHolder item = (BrandItemHolder) holder;
        //得到当前的data列表
        List<BrandBean.Brand> data = brands;
        //显示第几个item的title

        BrandBean.Brand lastIndex;
        BrandBean.Brand index;
        // Position 0 has no previous row, so item 0 is used as both the previous and the current
        // item, which forces the header on below.
        if (position - 1 < 0) {
            lastIndex = data.get(0);
            index = data.get(position);
        } else {
            //得到上一个item的字母索引
            lastIndex = data.get(position - 1);
            index = data.get(position);
        }

        // A null entry returns before anything is set, so a recycled holder keeps what it showed
        // last.
        if (lastIndex == null || index == null) {
            return;
        }
        item.brand = index;

        //如果当前是当前的第一个元素 直接显示
        boolean needShow = false;
        // The two references are the same only at position 0; elsewhere the keys decide. For
        // example, keys A, a, B give headers at rows 0 and 2 but not at row 1.
        if (lastIndex != index) {
            if (!lastIndex.getKey().equalsIgnoreCase(index.getKey())) {
                needShow = true;
            }
        } else {
            needShow = true;
        }

        if (needShow) {
            //绑定数据
            item.titleView.setText(index.getKey());

            item.titleView.setVisibility(View.VISIBLE);
        } else {
            //不是第一个则隐藏
            item.titleView.setVisibility(View.GONE);
        }

        //设置item内容
        item.subtitleView.setText(index.getBname());
        // These are kept on the holder so its click handler can navigate without reading the list
        // again.
        item.urlName = index.getUrlName();
        item.brandName = index.getBname();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //加入View
        View view = this.inflater.inflate(R.layout.show_brand_item, parent, false);
        BrandItemHolder brandItemHolder = new BrandItemHolder(view);
        // urlName starts empty, so a tap before the first bind sees a non-null value.
        brandItemHolder.urlName = "";
        brandItemHolder.context = this.context;
        brandItemHolder.titleView = view.findViewById(R.id.tag);
        brandItemHolder.subtitleView = view.findViewById(R.id.brand);
        // Only the brand name view is clickable, not the header or the whole row.
        brandItemHolder.subtitleView.setOnClickListener(brandItemHolder);
        return brandItemHolder;
    }
}
