/*
 * A full-screen popup for sharing a screenshot, inflated from the screenshot_share layout; its
 * dismiss also dismisses the controller's shareData when one is set.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.SharePopupBase;

import com.braneza.voguemini.R;

public final class ScreenshotSharePopup extends SharePopupBase {

	public final ShareController holder;

	public ScreenshotSharePopup(ShareController controller, Activity activity) {
		holder = controller;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        anchorView = inflater.inflate(R.layout.screenshot_share, null, true);
        setContentView(anchorView);

		// -1 is MATCH_PARENT for both dimensions; focusable and outside-touchable let a tap
		// outside the content close it.
		setWidth(-1);
        setHeight(-1);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		// A transparent background (color 0) is set, so the popup draws no frame of its own.
		ColorDrawable cd = new ColorDrawable(0);
		setBackgroundDrawable(cd);

        // The base-class fields are filled from ids in two R classes. close_share becomes divider,
        // the view that SharePopupClickListener treats as the close button.
        topRowLayout = (LinearLayout) anchorView.findViewById(com.dorlador.share.R.id.share_weixin);
        middleRowLayout = (LinearLayout) anchorView.findViewById(R.id.share_friendline);
        bottomRowLayout = (LinearLayout) anchorView.findViewById(R.id.share_weibo);
        extraLayout = (LinearLayout) anchorView.findViewById(com.dorlador.share.R.id.share_qq);
        cancelLayout = (LinearLayout) anchorView.findViewById(R.id.share_qzone);
        divider = anchorView.findViewById(R.id.close_share);
        titleView = (TextView) anchorView.findViewById(R.id.video_full_title);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		if (holder.shareData != null) {
			holder.shareData.dismiss();
		}
	}
}
