/*
 * Settings share panel that inflates the shareapp layout into itself and registers a
 * SettingShareClickListener with a fixed index on each of its six cells. Every constructor runs
 * initView, and the listener field, set through setShareListener, is the hook through which a
 * click is reported.
 */
package com.dorlador.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlador.share.R;

import share.AdHost;
import share.SettingShareClickListener;

/**
 * 自定义分享面板
 */
public class SettingShareView extends LinearLayout {

    public View rootView;

    public RelativeLayout wechatCell;
    public RelativeLayout circleCell;
    public RelativeLayout weiboCell;
    public RelativeLayout qqCell;
    public RelativeLayout qZoneCell;
    public RelativeLayout copyLinkCell;
    /** Told which cell was clicked. */
    public AdHost listener;

    public SettingShareView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // attachToRoot true puts the layout's children inside this view and returns this view, so
        // rootView refers to this same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.shareapp, this, true);
        wechatCell = rootView.findViewById(R.id.rl_wechat);
        circleCell = rootView.findViewById(R.id.rl_pengyouquan);
        weiboCell = rootView.findViewById(R.id.rl_weibo);
        qqCell = rootView.findViewById(R.id.rl_qq);
        qZoneCell = rootView.findViewById(R.id.rl_qqzone);
        copyLinkCell = rootView.findViewById(R.id.rl_copy_link);

        // 每个条目用自己的序号注册点击事件
        wechatCell.setOnClickListener(new SettingShareClickListener(this, 0));
        circleCell.setOnClickListener(new SettingShareClickListener(this, 1));
        weiboCell.setOnClickListener(new SettingShareClickListener(this, 2));
        qqCell.setOnClickListener(new SettingShareClickListener(this, 3));
        qZoneCell.setOnClickListener(new SettingShareClickListener(this, 4));
        copyLinkCell.setOnClickListener(new SettingShareClickListener(this, 5));
    }

    public SettingShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static final int DEFAULT_INDEX = 0;

    public void setShareListener(AdHost listener) {
        this.listener = listener;
    }
}
