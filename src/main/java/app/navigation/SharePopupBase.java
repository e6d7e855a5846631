/*
 * Declares the popup fields that a share-sheet subclass fills in: an anchor, a title, three option
 * rows, cancel and extra layouts, and a divider. It sets none of them itself.
 */
package app.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class SharePopupBase extends PopupWindow {
    public View anchorView;

    public TextView titleView;

    public LinearLayout topRowLayout;//上面一行
    public LinearLayout middleRowLayout;//中间一行
    public LinearLayout bottomRowLayout;//下面一行
    public LinearLayout cancelLayout;//取消布局

    public LinearLayout extraLayout;//额外布局

    public View divider;//分割线
}
