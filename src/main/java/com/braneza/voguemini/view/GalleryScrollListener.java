/*
 * Watches a GalleryCell's RecyclerView scrolling. onScrolled acts only on horizontal movement: it
 * sets cell.initialized and updates the cell's views. When the last visible item differs from
 * pendingPosition, it also sends one tracking event, warns when offline and stores the new
 * position. onScrollStateChanged saves each state in lastVisibleHint. When the state reaches idle
 * (0) after such movement, it saves the first visible position and offset in the holder's
 * labelMap, updates its label text and clears initialized.
 */
package com.braneza.voguemini.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AppHelper;
import app.device.EventTracker;
import app.device.TrackEvent;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.GalleryHolder;
import app.network.NetworkUtils;

/**
 * RecyclerView scroll监听器
 * DESC:  GalleryCell.java实现滑动改变时的logic
 *
 */
public final class GalleryScrollListener extends RecyclerView.OnScrollListener {
	public final GalleryCell cell;
	public GalleryScrollListener(GalleryCell cell) {
		this.cell = cell;
	}

	@Override
	public void onScrollStateChanged(final RecyclerView target, int state) {
		super.onScrollStateChanged(target, state);
		GalleryCell cell = this.cell;
		// Stored before the idle check so onScrolled can tell a finger drag (1) from settling.
		cell.lastVisibleHint = state;
		//滑动过且滑动停止
		if(cell.initialized&&state == 0) {
			//firstVisiblePosition代表滑动停止时展示出的图片
			int firstVisiblePosition = cell.layoutManager.findFirstVisibleItemPosition();
			float offset = target.getChildAt(0).getLeft();
			HolderCallback recycleListener = cell.recycleListener;
			if(recycleListener != null){
				//更新labelMap里图册当前的展示的位置信息
				GalleryHolder holder = (GalleryHolder)recycleListener;
				if(holder.labelMap != null){
					// Keyed by the holder's position; e.g. first visible item 3 whose left edge
					// sits at -120 px is saved as "3_-120.0".
					holder.labelMap.put(holder.getLayoutPosition(),firstVisiblePosition+"_"+offset);
				}

				int windowWidth;
				// Past the first item the label width is the screen width; at item 0 it is
				// bgView's width.
				if(firstVisiblePosition > 0){
					windowWidth = AppHelper.getScreenWidth();
					holder.putLabelText(windowWidth);
				}else{

					windowWidth = cell.bgView.getWidth();
					holder.putLabelText(windowWidth);

				}
			}
			//重置滑动状态
			cell.initialized = false;
		}
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (dx > 0 || dx < 0) {
			GalleryCell cell = this.cell;
			cell.initialized = true;
			// initialized is set even with no holder attached, so the next idle state still clears
			// it.
			if(cell.recycleListener == null) {
				return ;
			}
			cell.setLastPosition();

			if(cell.lastVisibleHint == 1) {//dragging
				cell.setBackViewVisible(false);
			}
			if(cell.layoutManager.findFirstVisibleItemPosition() == 0){
				cell.setViewSize();
			}
			int lastVisibleItemPosition = cell.layoutManager.findLastVisibleItemPosition();
			if(cell.pendingPosition != lastVisibleItemPosition){
				//event tracking
				TrackEvent trackEvent = new TrackEvent();
				trackEvent.category = "潮流";
				trackEvent.action = "秀场文章";
				trackEvent.eventName = "秀场文章阅读量";
				trackEvent.label = "秀场文章阅读量";

				String title = cell.article.getTitle();
				trackEvent.properties.put("秀场标题", title);
				trackEvent.properties.put("栏目", "潮流");
				trackEvent.properties.put("页面", "秀场文章");
				Integer id = cell.article.getId();
				trackEvent.properties.put("秀场id", id);

				trackEvent.title = cell.article.getTitle();
				trackEvent.setId(cell.article.getId());
				EventTracker.track(trackEvent);
				Context context = cell.context;
				if (!NetworkUtils.isNetworkAvailable(context)) {
					new ToastHelper(context, "网络不好，请检查网络：）");
					ToastHelper.setCenterGravity();
					ToastHelper.showToast();
				}

				cell.pendingPosition = lastVisibleItemPosition;
			}
		}
	}
}
