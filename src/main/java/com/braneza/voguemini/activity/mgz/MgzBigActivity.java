/*
 * Shows a magazine image enlarged, animating it out of the thumbnail's screen rectangle given in
 * the intent. Before the first frame is drawn, onPreDraw measures the laid-out view, stores the
 * offset and scale that map it back onto the thumbnail, and animates from there to its natural
 * place. Tapping the image or pressing Back runs the same transform in reverse while fading the
 * background, then hands a BackgroundTask to the animation's end action. closeWithAnimation
 * depends on the fields computed in onPreDraw, which stay 0 until the first pre-draw.
 */
package com.braneza.voguemini.activity.mgz;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;

import app.dispatch.ActionDispatcher;

import app.crypto.AppHelper;

import app.tasks.BackgroundTask;

public class MgzBigActivity extends BaseActivity{
    public View background;
    public ImageView imageView;
    public View scrollView;
    public int locationX, locationY;
    public String imageUrl = "";
    public int width, height;
    public int targetX, targetY;
    public float scaleX, scaleY;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back plays the closing animation instead of passing the key to the base class.
            closeWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_mgz_big;
    }

    @Override
    public final void bindListeners() {
        imageView.setOnClickListener(v -> closeWithAnimation());
    }

    @Override
    public final void initViews() {
        background = findViewById(R.id.backgrond);
        imageView = findViewById(R.id.mgz_big_iv);
        scrollView = findViewById(R.id.scrollView_mgz);
        imageUrl = getIntent().getStringExtra("URL");
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        // Width and height default to 1, so the aspect division below cannot divide by zero when
        // an extra is missing.
        height = getIntent().getIntExtra("height", 1);
        width = getIntent().getIntExtra("width", 1);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = AppHelper.dipToPx(this, 381);
        // The height is fixed at 381dp and the width keeps the thumbnail's aspect ratio: a 200x300
        // thumbnail gives 381dp*200/300, about 254dp in pixels, using integer division.
        layoutParams.width = AppHelper.dipToPx(this, 381) * width / height;

        ActionDispatcher.getInstance().loadImage(this, imageUrl, imageView);
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the entry animation is set up only once.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                // 获取目标位置
                int[] des = new int[2];
                imageView.getLocationOnScreen(des);
                // 位移
                targetX = locationX - des[0];
                targetY = locationY - des[1];
                // 缩放
                scaleX = (float) width / (float) imageView.getWidth();
                scaleY = (float) height / (float) imageView.getHeight();
                // 缩放
                imageView.setPivotX(0);
                imageView.setPivotY(0);
                imageView.setScaleX(scaleX);
                imageView.setScaleY(scaleY);
                // 位移
                imageView.setTranslationX(targetX);
                imageView.setTranslationY(targetY);
                // The view starts on the thumbnail and eases back to no scale and no offset over
                // 400ms. Returning true lets this frame draw.
                imageView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0)
                        .setDuration(400).start();
                return true;
            }
        });
    }

    public final void closeWithAnimation() {
        // A top-left pivot makes the stored translation line the corner up with the thumbnail's
        // screen location.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.animate().scaleX(scaleX).scaleY(scaleY).translationX(targetX)
                .translationY(targetY).withEndAction(new BackgroundTask(this, 10)).setDuration(400)
                .start();
        // The background fade also lasts 400ms, so it ends together with the shrink.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(background, "alpha", 1f, 0f);
        alphaAnimator.setDuration(400);
        alphaAnimator.start();
    }
}
