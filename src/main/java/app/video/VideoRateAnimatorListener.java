/*
 * Updates a rate view's list-visibility flag when its animation ends. Type 0 marks the list
 * hidden, and any other type marks it shown. The superclass handler runs first in both branches.
 */
package app.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorlador.gsyvideoplayer.view.VideoRateView;

public final class VideoRateAnimatorListener extends AnimatorListenerAdapter {

    public final VideoRateView videoRateView;
    public final int type;

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0:
                super.onAnimationEnd(animation);
                videoRateView.listVisible = false;
                return;
            default:
                super.onAnimationEnd(animation);
                videoRateView.listVisible = true;
        }
    }

    public VideoRateAnimatorListener(VideoRateView videoRateView, int type) {
        this.type = type;
        this.videoRateView = videoRateView;
    }
}
