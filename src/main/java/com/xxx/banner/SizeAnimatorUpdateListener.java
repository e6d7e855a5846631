package com.xxx.banner;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.xxx.ads.AdImage;

final class SizeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public int fromWidth;
    public int toWidth;
    public int fromHeight;
    public int toHeight;
    public ViewGroup target;
    public AdBannerView banner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Integer) animation.getAnimatedValue() / 100f;
        IntEvaluator intEvaluator = new IntEvaluator();
        target.getLayoutParams().height = intEvaluator.evaluate(fraction, fromHeight, toHeight);
        target.getLayoutParams().width = intEvaluator.evaluate(fraction, fromWidth, toWidth);

        target.requestLayout();

        AdImage image = banner.imageItem;
    }
}
