/*
 * Hosts a horizontal image gallery for an article: a RecyclerView of gallery items, a background
 * view bgView aligned to the right, and a size label inside sizeLayout. onFinishInflate binds
 * these children and attaches a GalleryScrollListener. layoutManager must already be set when the
 * sizing and visibility methods run. bgView is sized from the scroll state: it fills the cell once
 * the first item has scrolled off, and otherwise takes a width derived from the first child's left
 * edge. setBackViewVisible, setGalleyFirstBgVisiable and setLastPosition together decide which
 * item's info overlay is shown when the cell is shown or hidden, and touch interception keeps
 * horizontal drags inside the cell.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.ReadingAdapter.GalleryAdapter;
import com.braneza.voguemini.bean.Article;

import java.util.List;

import app.crypto.AppHelper;
import gallery.GalleryItemView;

public class GalleryCell extends FrameLayout implements GalleryItemView {

    public final Context context;
    public View bgView;
    public GalleryAdapter adapter;
    public RecyclerView recyclerView;
    public List items;
    public LinearLayoutManager layoutManager;
    public boolean initialized = false;
    public TextView sizeText;
    public RelativeLayout sizeLayout;
    public Article article;
    public int lastPosition = 0;//上一次打开文章所显示的最后一张图,默认 0 是第一张
    public int lastVisibleHint = 0;
    public int pendingPosition = -1;
    public HolderCallback recycleListener;
    /**
     * Touch-down coordinates, kept from ACTION_DOWN so later ACTION_MOVE events in
     * onInterceptTouchEvent can measure travel.
     */
    public int downX;
    public int downY;

    public GalleryCell(Context context) {
        super(context);
        this.context = context;
    }

    public GalleryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GalleryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bgView = this.findViewById(R.id.other_bg);
        sizeText = (TextView) this.findViewById(R.id.gallery_size_tv);
        sizeLayout = (RelativeLayout) this.findViewById(R.id.gallery_size_re);
        recyclerView = this.findViewById(R.id.recycle_galley);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.addOnScrollListener(new GalleryScrollListener(this));

    }

    /**
     * Gives bgView a width of i pixels, aligned right, while the first item is visible, and makes
     * it fill the cell once the first visible position is above 0. An empty list, where the first
     * visible position is -1, also takes the width branch. layoutManager must be set before this
     * method and the other scroll-state methods run, because each of them calls it directly.
     */
    public void updateBgWidth(int i) {
        System.out.println("---ti---2------");
        Log.e("gallery","linearLayoutManager.findFirstVisibleItemPosition()="+layoutManager.findFirstVisibleItemPosition());
        int width = i;
        Log.e("gallery","width="+width);
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = (Gravity.RIGHT);
            bgView.setLayoutParams((FrameLayout.LayoutParams) layoutParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(width,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = (Gravity.RIGHT);
            bgView.setLayoutParams((FrameLayout.LayoutParams) layoutParams);
        }
    }

    public Article getArticle() {
        return article;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - downX);
                float moveY = Math.abs(ev.getY() - downY);
                // Horizontal wins unless vertical travel is more than 1.5 times the horizontal
                // travel. Moving 20 across and 30 down still counts as horizontal (20 >= 20),
                // while 20 across and 31 down hands the gesture back to the parent.
                if (moveX >= (moveY / 1.5)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;

            // Up and cancel both release the parent, so the next gesture starts unlocked.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("GalleryView", "--onAttachedToWindow--");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.e("GalleryView", "--onWindowFocusChanged--");
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("GalleryView", "--onDetachedFromWindow--");
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.e("GalleryView", "--onWindowVisibilityChanged--");

    }

    public void setGalleyRecycleListener(HolderCallback galleyRecycleListener) {
        this.recycleListener = galleyRecycleListener;

    }

    /**
     * Showing recalculates bgView's size before making it visible, so it matches the current
     * scroll position; hiding only changes visibility. Both paths then update the first item's
     * info overlay.
     */
    public void setBackViewVisible(boolean isUserVisible) {
        if (isUserVisible) {
            if (sizeLayout.getVisibility() != VISIBLE) {
                sizeLayout.setVisibility(VISIBLE);
            }
            if (bgView.getVisibility() == INVISIBLE) {
                setViewSize();
                bgView.setVisibility(VISIBLE);
            }
            setGalleyFirstBgVisiable(isUserVisible);
        } else {
            if (sizeLayout.getVisibility() != INVISIBLE) {
                sizeLayout.setVisibility(INVISIBLE);
            }
            if (bgView.getVisibility() == VISIBLE) {
                bgView.setVisibility(INVISIBLE);
            }
            setGalleyFirstBgVisiable(isUserVisible);
        }
    }

    public void setGalleyFirstBgVisiable(boolean isUserVisible) {
        // Acts only while the gallery sits at its first item or the remembered lastPosition is 0;
        // in every other case no overlay changes.
        int galleyFirstPosition = layoutManager.findFirstVisibleItemPosition();
        if (galleyFirstPosition == 0 || lastPosition == 0) {
            // The holder at the first visible position is checked first. If it isn't a
            // BigViewHolder, or isn't laid out and comes back null, the holder at lastPosition is
            // tried instead.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(galleyFirstPosition);
            if (viewHolder instanceof GalleryAdapter.BigViewHolder) {
                View view = ((GalleryAdapter.BigViewHolder) viewHolder).info;
                if (isUserVisible) {
                    if (view.getVisibility() == INVISIBLE) {
                        view.setVisibility(VISIBLE);
                    }
                } else {
                    if (view.getVisibility() == VISIBLE) {
                        view.setVisibility(INVISIBLE);
                    }
                }

            } else {
                RecyclerView.ViewHolder lastViewHolder = recyclerView.findViewHolderForAdapterPosition(lastPosition);
                if (lastViewHolder instanceof GalleryAdapter.BigViewHolder) {
                    View view = ((GalleryAdapter.BigViewHolder) lastViewHolder).info;
                    if (isUserVisible) {
                        if (view.getVisibility() == INVISIBLE) {
                            view.setVisibility(VISIBLE);
                        }
                    } else {
                        if (view.getVisibility() == VISIBLE) {
                            view.setVisibility(INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records where the gallery was left for setGalleyFirstBgVisiable: 0 if the first item is
     * fully visible, and otherwise the last visible position.
     */
    public void setLastPosition() {

        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            lastPosition = 0;
        } else {
            lastPosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    public void setViewSize() {

            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                layoutParams.gravity = (Gravity.RIGHT);
                bgView.setLayoutParams((FrameLayout.LayoutParams) layoutParams);
            }

        // At the first item the width is 13.8% of the screen width plus how far the first child
        // has scrolled past the left edge. A 1080-pixel screen with the child's left at -200 gives
        // (int)(149.04 + 200) = 349.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            View bigImageView = recyclerView.getChildAt(0);
            int width = (int) (AppHelper.getScreenWidth() * 0.138 + -(bigImageView.getLeft()));
            LayoutParams layoutParams = new LayoutParams(width,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = (Gravity.RIGHT);
            bgView.setLayoutParams((FrameLayout.LayoutParams) layoutParams);
        }
    }

}
