/*
 * A RelativeLayout holding a horizontal catalog list and an image, which closes a catalog popup
 * when the user slides down over it. onFinishInflate looks up both child views and wires them, so
 * the inflated layout must contain those ids. onInterceptTouchEvent watches the gesture without
 * taking it: a mostly vertical downward move dismisses the popup held by slideListener, which must
 * be a MgzDetailedPresenter for the cast to hold, and ACTION_UP lets ancestors intercept again.
 */
package com.braneza.voguemini.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.magazineadapter.MgzCatalogAdapter;

import callback.EmptyCallback;
import app.message.ClickHandler;
import app.magazine2.MgzDetailedPresenter;

public class MgzCatalogView extends RelativeLayout {

    public int downX, downY;

    public MgzCatalogAdapter catalogAdapter;

    public RecyclerView catalogRecycler;

    public ImageView catalogImage;

    public EmptyCallback slideListener;

    public MgzCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MgzCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgzCatalogView(Context context) {
        super(context);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        catalogRecycler = findViewById(R.id.mgz_dialog_recycler);
        catalogImage = findViewById(R.id.mgz_catalog_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        catalogRecycler.setLayoutManager(linearLayoutManager);
        catalogImage.setOnClickListener(new ClickHandler(this, 20));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Clears any earlier disallow request so ancestors may intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // a mostly downward slide closes the catalog popup
                if (Math.abs(event.getX() - downX) < (Math.abs(event.getY() - downY) / 1.5)) {
                    // Example: a move 20 px across and 45 px down passes 20 < 45 / 1.5 = 30, and
                    // 45 > 10, so the popup is dismissed; 40 px across would not.
                    if (event.getY() - downY > 10) {
                        if (slideListener != null) {
                            // The listener is used only through this cast; a listener of another
                            // EmptyCallback type would throw ClassCastException on the first such
                            // move.
                            MgzDetailedPresenter presenter = (MgzDetailedPresenter) slideListener;
                            if (presenter.catalogPopup.isShowing()) {
                                presenter.catalogPopup.dismiss();
                            }
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (slideListener != null) {
            }
        }
        return super.onTouchEvent(event);
    }

    public void setSlideListener(EmptyCallback slideListener) {
        this.slideListener = slideListener;
    }
}
