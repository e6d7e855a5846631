/*
 * Builds toasts from the toast_view layout into one shared static field. Each constructor sets the
 * text, cancels any earlier toast and replaces the field. setCenterGravity and showToast then act
 * on whichever toast was built last, so a constructor must run before them, as
 * GalleryScrollListener does.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.voguemini.R;

public final class ToastHelper {
	public static Toast toast = null;

	/**
	 * toastInfo字符串时
	 * @param context
	 * @param infoString String
	 */
	public ToastHelper(Context context, String infoString) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
		TextView toastInfo = (TextView) view.findViewById(R.id.toast_text);
		toastInfo.setText(infoString);

		// Cancelling first keeps an older message from staying on screen behind the new one.
		if (toast != null) {
			toast.cancel();
		}

		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	public static void setCenterGravity() {
		toast.setGravity(Gravity.CENTER, 0, 0);
	}

	public static void showToast() {
		toast.show();
	}

	/**
	 * toastInfo为资源文件时
	 * @param context Context
	 */
	public ToastHelper(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
		TextView toastInfo = (TextView) view.findViewById(R.id.toast_text);
		toastInfo.setText(R.string.str_net_is_bad);

		if (toast != null) {
			toast.cancel();
		}

		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	public ToastHelper(Context context, String infoString, int duration) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
		TextView toastInfo = (TextView) view.findViewById(R.id.toast_text);
		toastInfo.setText(infoString);

		if (toast != null) {
			toast.cancel();
		}

		toast = new Toast(context);
		// Passed straight to Toast, which expects LENGTH_SHORT or LENGTH_LONG.
		toast.setDuration(duration);
		// Only this constructor centers its toast; the others need setCenterGravity.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
	}
}
