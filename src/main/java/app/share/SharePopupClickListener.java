/*
 * Click handler for the share popup. close_share dismisses the controller's sharePopup. Any other
 * button shares the screenshot only when the network is available, and otherwise shows the
 * no-network toast.
 */
package app.share;

import android.content.Context;
import android.view.View;

import app.util3.CommonUtils;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.network.NetworkUtils;

public final class SharePopupClickListener implements View.OnClickListener {

	public final ShareController owner;

	public SharePopupClickListener(ShareController controller) {
		owner = controller;
	}

	@Override
	public final void onClick(View button) {
		int viewId = button.getId();
		ShareController controller = owner;
		if (viewId == R.id.close_share) {
			controller.sharePopup.dismiss();
		} else if (!NetworkUtils.isNetworkAvailable(controller.activity)) {
			Context ctx = controller.activity;
			String msg = ctx.getString(R.string.no_net);
			CommonUtils.showToast(ctx, msg);
		} else {
			owner.shareScreenshot(button);
		}
		// Every click is passed to the auto-track helper, including the close and offline paths.
		SensorsDataAutoTrackHelper.trackViewOnClick(button);
	}
}
