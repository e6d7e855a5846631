/*
 * Nested ViewPager that keeps its parent from intercepting touches during a gesture, except when a
 * swipe tries to go past its first or last page. In that case the parent is allowed to take over,
 * so the outer container can turn its own page.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {

    public float downX;
    public boolean interceptEnabled = true;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 父容器控制处理TouchEvent的分发
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getX();

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                interceptEnabled = true;
                downX = curX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (interceptEnabled) {
                    // A move of more than 5px from the down point is needed; e.g. down at 100 and
                    // now at 107 on page 0 releases the parent. interceptEnabled makes this happen
                    // at most once per gesture.
                    if(curX - downX > 5 && getCurrentItem() == 0 ){// CurItem为第一个Fragment而且继续向右滑，让父容器处理，达到翻页的效果
                        interceptEnabled = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if(curX - downX < -5  && getCurrentItem() == getAdapter().getCount()-1){ // CurItem为最后一个Fragment而且继续向左滑，让父容器处理，达到翻页的效果
                        interceptEnabled = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

}
