/*
 * Plain holder for one custom button: its view, a hidden flag, whether a click finishes the page,
 * and its click callback.
 */
package app.login2;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * activity custom view holder
 */
public final class CustomButtonConfig {
    public View view;
    public boolean hidden;
    public boolean finishOnClick;
    public ShanYanCustomInterface clickListener;
}
