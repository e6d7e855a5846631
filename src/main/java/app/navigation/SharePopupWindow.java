/*
 * Shows a full-width share sheet at the bottom of the screen. The constructor inflates the share
 * layout, makes the popup focusable and dismissable by an outside touch, and looks up six option
 * rows. setShareClickListener sends all six to one listener. show, show(View) and toggle each open
 * the sheet when it is hidden and dismiss it when it is showing.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.bootstrap.AppBootstrap;
import com.braneza.voguemini.R;

public final class SharePopupWindow extends PopupWindow {
    public final View contentView;

    public final LinearLayout weinxinLayout;
    public final LinearLayout friendLayout;
    public final LinearLayout weiboLayout;
    public final LinearLayout qqLayout;
    public final LinearLayout qzoneLayout;
    public final LinearLayout cancelLayout;


    public SharePopupWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, attachToRoot has no effect and the inflated layout root is returned.
        contentView = inflater.inflate(R.layout.popwindow_share, null, true);
        setClippingEnabled(false);
        setContentView(contentView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set below; on older platform versions PopupWindow needs one
        // before outside touches and back presses will dismiss it, and a transparent one keeps the
        // layout's own look.
        setOutsideTouchable(true);
        //刷新状态
        update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The WeChat and QQ row ids come from the share module's R class, while the others come
        // from the app's.
        weinxinLayout = (LinearLayout) contentView.findViewById(com.dorlador.share.R.id.share_weixin);// 分享微信布局
        friendLayout = (LinearLayout) contentView.findViewById(R.id.share_friendline);// 分享朋友圈布局
        weiboLayout = (LinearLayout) contentView.findViewById(R.id.share_weibo);// 分享微博布局
        qqLayout = (LinearLayout) contentView.findViewById(com.dorlador.share.R.id.share_qq);// 分享QQ布局
        qzoneLayout = (LinearLayout) contentView.findViewById(R.id.share_qzone);// 分享QQ空间布局
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.share_cancel);//取消布局
    }

    /**
     * One listener serves all six rows, including cancel, so it must branch on the clicked view's
     * id.
     */
    public final void setShareClickListener(View.OnClickListener listener) {
        weinxinLayout.setOnClickListener(listener);
        friendLayout.setOnClickListener(listener);
        weiboLayout.setOnClickListener(listener);
        qqLayout.setOnClickListener(listener);
        qzoneLayout.setOnClickListener(listener);
        cancelLayout.setOnClickListener(listener);
    }

    /**
     * 在屏幕下方向弹出抽屉
     */
    public final void showAtBottom(View view) {
        if (!isShowing()) {
            // With Gravity.BOTTOM, the y value raises the sheet by AppBootstrap's bottom inset
            // height.
            showAtLocation(view, Gravity.BOTTOM, 0, AppBootstrap.getBottomInsetHeight());
        } else {
            dismiss();
        }
    }

    /** Opens the sheet at the bottom of the screen it was made for. */
    public final void show() {
        // The inflater came from the constructor's Activity, so the content view's context is that
        // Activity and the cast holds; the decor view only supplies the window to attach to.
        showAtBottom(((Activity) contentView.getContext()).getWindow().getDecorView());
    }

    /** Pops up from the bottom over view, as showAtBottom. */
    public final void show(View view) {
        showAtBottom(view);
    }

    /**
     * 在屏幕底部弹出，已显示时关闭
     */
    public final void toggle() {
        if (!isShowing()) {
            // Unlike showAtBottom, there is no inset offset here, so the sheet sits at the very
            // bottom edge.
            showAtLocation(((Activity) contentView.getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

}
