/*
 * Spawns a new image view on each step() call and animates it in two stages. First it fades and
 * scales from 0.2 to full size for half a second. Then it runs for three seconds along a path that
 * PointFBezierEvaluator builds, from just above the view with id iv_favor to a random x on the top
 * edge. onMeasure caches the layout size that randomPoint reads for the two control points, so
 * step() needs a measure pass with both sizes above 100 px. The full set gets a
 * FavorAnimatorListener built from this layout and the spawned view.
 */
package com.braneza.voguemini.view.periscope;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braneza.voguemini.R;

import java.util.Random;

import animation.FavorUpdateListener;

import favor.FavorAnimatorListener;
import favor.PointFBezierEvaluator;

public class FavorLayout extends RelativeLayout {
    /**
     * Intrinsic size of the first drawable, read in the two-argument constructor; every spawned
     * view is laid out at exactly this size.
     */
    public int drawableWidth;
    public int drawableHeight;
    public Drawable favorDrawableFirst;
    public Drawable favorDrawableSecond;
    public Drawable[] favorDrawables;
    public Interpolator[] interpolators;
    public final Random random;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Screen coordinates of iv_favor, replaced on each step() call; index 0 is x, index 1 is y.
     */
    public int[] location;
    public RelativeLayout.LayoutParams layoutParams;


    /**
     * Leaves favorDrawables and interpolators null, so step() needs the two-argument constructor.
     */
    public FavorLayout(Context context) {
        super(context);
        random = new Random();

    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        random = new Random();
        favorDrawables = new Drawable[2];

        favorDrawableFirst = getResources().getDrawable(R.drawable.favor_down);
        favorDrawableSecond = getResources().getDrawable(R.drawable.favor_down);
        getResources().getDrawable(R.drawable.favor_down);

        favorDrawables[0] = favorDrawableFirst;
        favorDrawables[1] = favorDrawableSecond;

        favorDrawableFirst.getBounds().centerX();
        favorDrawableFirst.getBounds().centerY();
        drawableHeight = favorDrawableFirst.getIntrinsicHeight();
        drawableWidth = favorDrawableFirst.getIntrinsicWidth();
        interpolators = new Interpolator[]{
                new LinearInterpolator(),
                new AccelerateInterpolator(),
                new DecelerateInterpolator(),
                new AccelerateDecelerateInterpolator()
        };
    }

    /**
     * 添加点赞
     */
    public void step() {
        // A new view per call, so overlapping calls each animate their own view.
        final View favorView = new ImageView(getContext());
        Drawable favorDrawable = favorDrawables[random.nextInt(2)];
        ((ImageView) favorView).setImageDrawable(favorDrawable);
        // Requires a descendant with id iv_favor; its on-screen position sets both the left margin
        // and the path's start.
        location = new int[2];
        ((ImageView) findViewById(R.id.iv_favor)).getLocationOnScreen(location);
        layoutParams = new LayoutParams(
               drawableWidth, drawableHeight);
        // The left margin is the x of iv_favor on screen; the -500 bottom margin pushes the view
        // below the bottom edge it is aligned to.
        layoutParams.setMargins(location[0], 0,0, -500);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        favorView.setLayoutParams(layoutParams);
        addView(favorView);
        // 透明度动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(favorView, View.ALPHA, 0.2f, 1f);
        // X轴放大
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favorView, View.SCALE_X, 0.2f, 1f);
        // Y轴放大
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(favorView, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enterSet = new AnimatorSet();
        enterSet.setDuration(500);
        enterSet.setInterpolator(new LinearInterpolator());
        enterSet.playTogether(alpha, scaleX, scaleY);
        enterSet.setTarget(favorView);

        // randomPoint(2) halves the y range: with measuredHeight 1100, nextInt(1000) gives 0 to
        // 999, and integer division by 2 gives 0 to 499.
        PointF control1 = randomPoint(2);
        PointF control2 = randomPoint(1);
        PointFBezierEvaluator pointFBezierEvaluator = new PointFBezierEvaluator();
        pointFBezierEvaluator.control1 = control1;
        pointFBezierEvaluator.control2 = control2;
        // starts a little above the favor icon, ends at a random x on the top edge
        PointF startPoint = new PointF(location[0], location[1] -
                (int) ((float) 300 / getContext().getResources().getDisplayMetrics().density + 0.5f));
        // The start y subtracts 300 divided by density, rounded by adding 0.5 and truncating: at
        // density 3 that is (int) 100.5 = 100 px above iv_favor. getWidth() must be positive for
        // nextInt.
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(pointFBezierEvaluator, startPoint,
                new PointF(random.nextInt(getWidth()), 0));
        FavorUpdateListener updateListener = new FavorUpdateListener();
        updateListener.view = favorView;
        // The listener receives favorView and every value the evaluator produces.
        bezierAnimator.addUpdateListener(updateListener);

        bezierAnimator.setTarget(favorView);
        bezierAnimator.setDuration(3000);

        AnimatorSet fullSet = new AnimatorSet();
        fullSet.playSequentially(enterSet);
        // The second call orders enterSet before bezierAnimator, so the whole run lasts 500 + 3000
        // = 3500 ms.
        fullSet.playSequentially(enterSet,bezierAnimator);
        // AnimatorSet passes its interpolator to its child animations. The random pick from the
        // four therefore replaces enterSet's linear one.
        fullSet.setInterpolator(interpolators[random.nextInt(4)]);
        fullSet.setTarget(favorView);

        fullSet.addListener(new FavorAnimatorListener(this, favorView));
        fullSet.start();
    }

    /**
     * Returns a point with x in [0, measuredWidth - 100) and y in [0, measuredHeight - 100)
     * divided by level with integer division; a bound of zero or less makes nextInt throw
     * IllegalArgumentException.
     */
    public PointF randomPoint(int level) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(measuredWidth - 100);
        pointF.y = random.nextInt(measuredHeight - 100) / level;
        return pointF;
    }

    /**
     * Caches the measured size for randomPoint; both values stay 0 until the first measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
