/*
 * Row of sign-in icons whose child views are bound by id once XML inflation finishes; each icon
 * click is routed to one method of the AuthPageCallback set through setThirdLoginListener, and
 * each click is also reported to Sensors Data tracking.
 */
package com.dorlador.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import privacy.agreement.ui.AuthPageCallback;

/**
 * 第三方登陆
 */

public class ThirdLoginView extends RelativeLayout implements View.OnClickListener {
    public TextView titleView;
    public ImageView qqIcon;
    public ImageView wechatIcon;
    public ImageView weiboIcon;
    public ImageView phoneIcon;
    public View contentLayout;
    /**
     * Null until setThirdLoginListener is called; onClick checks it before each dispatch.
     */
    public AuthPageCallback loginListener;


    public ThirdLoginView(Context context) {
        super(context);
    }

    public ThirdLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These getters return null until onFinishInflate has bound the views.
     */
    public ImageView getPhone() {
        return phoneIcon;
    }

    public ImageView getQq() {
        return qqIcon;
    }

    public ImageView getWeChat() {
        return wechatIcon;
    }

    public ImageView getWeibo() {
        return weiboIcon;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.third_title);
        qqIcon = findViewById(R.id.third_qq);
        wechatIcon = findViewById(R.id.third_wechat);
        weiboIcon = findViewById(R.id.third_weibo);
        phoneIcon = findViewById(R.id.third_phone);
        contentLayout = findViewById(R.id.third_content);
        qqIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
    }


    /**
     * The mapping is qq to onAgreeClicked, wechat to onCancelClicked, weibo to onPageClosed and
     * phone to onPageOpened; with no listener set nothing is called, but the click is still
     * tracked.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.third_qq) {
            if (loginListener != null) {
                loginListener.onAgreeClicked();
            }
        }
        if (v.getId() == R.id.third_wechat) {
            if (loginListener != null) {
                loginListener.onCancelClicked();
            }
        }
        if (v.getId() == R.id.third_weibo) {
            if (loginListener != null) {
                loginListener.onPageClosed();
            }
        }
        if (v.getId() == R.id.third_phone) {
            if (loginListener != null) {
                loginListener.onPageOpened();
            }
        }
        // Runs after the dispatch on every click, whether or not a listener was set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs onFinishInflate to have bound phoneIcon first, since it is null until then.
     */
    public void setOnekeyImageRes(int resId) {
        this.phoneIcon.setImageResource(resId);
    }

    public void setThirdLoginListener(AuthPageCallback listener) {
        this.loginListener = listener;
    }
}
