/*
 * Inflates the error layout into this RelativeLayout when the view is constructed and exposes the
 * result through getmView.
 */
package com.dorlador.gsyvideoplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.braneza.voguemini.R;

public class ErrorView extends RelativeLayout {

    public final View mView;

    public ErrorView(Context context) {
        super(context);
        // With attachToRoot set to true, inflate returns the root, so mView holds this view itself
        // and not the inflated child.
        mView =LayoutInflater.from(context).inflate(R.layout.error_layout,this,true);
    }

    public View getmView() {
        return mView;
    }
}
