package com.braneza.voguemini.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.voguemini.R;

import org.robolectric.shadows.ShadowToast;

/** The text of the last toast: a plain one, or the app's own toast view (ToastHelper). */
public final class ToastText {

    private ToastText() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.toast_text) != null) {
            return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
