/*
 * A crop image view that holds back image matrix changes until the bitmap has been laid out.
 * setImageMatrix keeps the latest matrix and applies it only once mBitmapLaidOut is true.
 * onImageLaidOut reapplies the kept matrix right after the parent finishes layout, and exceptions
 * while applying it are ignored.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.GestureCropImageView;

public class MyGestureCropImageView extends GestureCropImageView {
    public MyGestureCropImageView(Context context) {
        super(context);
    }

    public MyGestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private Matrix tempMatrix = null;

    @Override
    public void onImageLaidOut() {
        super.onImageLaidOut();
        setImageMatrix(tempMatrix);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        try {
            tempMatrix = matrix;
            if (mBitmapLaidOut) {
                super.setImageMatrix(matrix);
            }
        } catch (Exception ignored) {
        }

    }

}
