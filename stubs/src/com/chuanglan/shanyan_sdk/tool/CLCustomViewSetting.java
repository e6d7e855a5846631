// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): a custom view of the auth page with its placement; kept as set.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/** Rules default to centre horizontally (14) and top of parent (10), as RelativeLayout numbers them. */
public class CLCustomViewSetting {

    private View view;
    private boolean finish;
    private ShanYanCustomInterface shanYanCustomInterface;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int width = -1;
    private int height = -1;
    private int horizontalRule = 14;
    private int verticalRule = 10;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public ShanYanCustomInterface getShanYanCustomInterface() {
        return shanYanCustomInterface;
    }

    public void setShanYanCustomInterface(ShanYanCustomInterface listener) {
        this.shanYanCustomInterface = listener;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHorizontalRule() {
        return horizontalRule;
    }

    public int getVerticalRule() {
        return verticalRule;
    }

    @Override
    public String toString() {
        return "CLCustomViewSetting{view=" + view + ", finish=" + finish + ", margins=" + marginLeft + "," + marginTop
                + "," + marginRight + "," + marginBottom + ", size=" + width + "x" + height + "}";
    }
}
