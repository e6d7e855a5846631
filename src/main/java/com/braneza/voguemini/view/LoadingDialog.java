/*
 * Shows a modal loading dialog with a message and a looping frame animation. The constructor
 * builds both and already starts the animation. show restarts it and shows the dialog unless its
 * context is an Activity that is finishing. dismiss hides the dialog and stops the animation only
 * if the dialog was showing.
 */
package com.braneza.voguemini.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.voguemini.R;

public final class LoadingDialog {

	public AnimationDrawable animation = null;
	public final Dialog dialog;

	public LoadingDialog(final Context context, final String message) {
		//设置对话框布局
		View loadingView = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
		TextView dialogMessage = (TextView) loadingView.findViewById(R.id.progress_message);
		dialogMessage.setText(message);
		//获取ImageView上的动画
		ImageView imageView = (ImageView) loadingView.findViewById(R.id.progress_view);
		//设置动画图片源
		imageView.setImageResource(R.drawable.loading_anim);
		// The cast requires loading_anim to inflate as an AnimationDrawable, or it throws
		// ClassCastException.
		animation = (AnimationDrawable) imageView.getDrawable();
		animation.setOneShot(false);
		animation.start();

		//Dialog style
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(loadingView);
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
	}

	public void dismiss() {
		Dialog dialog = this.dialog;
		if (dialog.isShowing()) {
			dialog.dismiss();
			if (animation != null) {
				animation.stop();
			}
		}
	}

	public void show() {
		if (animation != null) {
			animation.start();
		}
		Dialog dialog = this.dialog;
		if (dialog != null) {
			Context context = dialog.getContext();
			if (context != null)
			{
				if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
					dialog.show();
				}
			}
		}
	}
}
