/*
 * Plain holder for one custom view with its size, gravity, top margin, finish-on-click flag and
 * click callback.
 */
package app.login2;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class CustomViewConfig {
    public View customView;
    public boolean finishOnClick;
    public int width;
    public int height;
    public int gravity;
    public ShanYanCustomInterface listener;
    public int marginTop;
}
