/*
 * A SmartRefreshLayout that installs its own RefreshHeader and RefreshFooter from each constructor
 * through initViews, keeping them in headerView and footerView. The two color setters forward to
 * those views, relying on initViews having already run, which both constructors ensure.
 */
package com.braneza.voguemini.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.braneza.voguemini.R;
import com.braneza.voguemini.view.refresh.RefreshFooter;
import com.braneza.voguemini.view.refresh.RefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MgzPrtFrameLayout extends SmartRefreshLayout {
    public MgzPrtFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public MgzPrtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshHeader headerView;

    public RefreshFooter footerView;

    public void setFooterBackColor(int mBackColor) {
        footerView.setFooterBackColor(mBackColor);
    }

    public void setHeaderBackColor(int mBackColor) {
        headerView.setHeaderBackColor(mBackColor);
    }

    /**
     * Called from the constructors, so the header and footer exist before any setter can be used.
     */
    public final void initViews() {
        headerView = new RefreshHeader(getContext());
        setRefreshHeader(headerView);
        footerView = new RefreshFooter(getContext());
        footerView.setTextColor(R.color.color_ad_bg);
        setRefreshFooter(footerView);

    }
}
