/*
 * Share panel that inflates its layout into itself and wires six share cells plus a cancel button
 * to click handlers, each built with this view and a fixed index. All three constructors call
 * initView, so the child fields are filled whether the view is created in code or from XML. The
 * getters and setters below then act on those inflated children, and the listener field is the
 * hook through which a click is reported.
 */
package com.dorlador.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlador.share.R;

import share.ResourceHelper;
import share.ShareListener;

/**
 * 自定义分享面板
 */
public class CustomShareView extends LinearLayout {

    public View rootView;

    public LinearLayout weixinCell;
    public LinearLayout circleCell;
    public LinearLayout sinaCell;
    public LinearLayout qqCell;
    public LinearLayout qZoneCell;
    public LinearLayout defaultCell;
    public LinearLayout bgLayout;
    public Button btnCancel;
    /** Told which cell was clicked. */
    public ShareListener listener;
    public ImageView imgDefault;
    public TextView defaultText;

    public CustomShareView(Context context) {
        super(context);
        initView(context);

    }

    public final void initView(Context context) {
        // Inflating with attachToRoot true adds the layout's children to this view and returns
        // this view, so rootView is this same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.default_share_view, this, true);
        bgLayout = rootView.findViewById(R.id.layout_bg_share);
        btnCancel = rootView.findViewById(R.id.btn_pop_cancel);
        weixinCell = rootView.findViewById(R.id.lay_ele_weixin);
        circleCell = rootView.findViewById(R.id.lay_ele_circle);
        sinaCell = rootView.findViewById(R.id.lay_ele_sina);
        qqCell = rootView.findViewById(R.id.lay_ele_qq);
        qZoneCell = rootView.findViewById(R.id.lay_ele_q_zone);
        defaultCell = rootView.findViewById(R.id.lay_ele_default);
        imgDefault = rootView.findViewById(R.id.img_commom_share_default);
        defaultText = rootView.findViewById(R.id.txt_common_share_default);

        // 每个条目用自己的序号注册点击事件
        weixinCell.setOnClickListener(new ResourceHelper(this, 0));
        circleCell.setOnClickListener(new ResourceHelper(this, 1));
        sinaCell.setOnClickListener(new ResourceHelper(this, 2));
        qqCell.setOnClickListener(new ResourceHelper(this, 3));
        qZoneCell.setOnClickListener(new ResourceHelper(this, 4));
        defaultCell.setOnClickListener(new ResourceHelper(this, 5));
        btnCancel.setOnClickListener(new ResourceHelper(this, 6));

    }

    public CustomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public static final int DEFAULT_INDEX = 0;


    /**
     * These setters act on children found in initView; a layout without those ids would leave the
     * fields null and the calls would throw.
     */
    public void setBgColor(int color) {
        bgLayout.setBackgroundColor(color);
    }

    public void setImgDefault(int resId) {
        imgDefault.setImageResource(resId);
    }

    /**
     * The getters let callers hide, restyle or rewire single entries. Setting a new click listener
     * on a cell replaces the indexed handler registered in initView.
     */
    public LinearLayout getCellWeixin() {
        return weixinCell;
    }

    public LinearLayout getCellCircle() {
        return circleCell;
    }

    public LinearLayout getCellSina() {
        return sinaCell;
    }

    public LinearLayout getCellQQ() {
        return qqCell;
    }

    public LinearLayout getCellQZone() {
        return qZoneCell;
    }

    public LinearLayout getCellDefault() {
        return defaultCell;
    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    public ImageView getImgDefault() {
        return imgDefault;
    }

    public TextView getDefaultText() {
        return defaultText;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

}
