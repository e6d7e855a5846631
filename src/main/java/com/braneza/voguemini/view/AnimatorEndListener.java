/*
 * Reacts only to an animation's end: for state 1 it first resets the owning SmoothImageView's mode
 * to 0, then passes state to that view's PageListener, if one is set.
 */
package com.braneza.voguemini.view;

import android.animation.Animator;

public final class AnimatorEndListener implements Animator.AnimatorListener {

	public final SmoothImageView target;
	public final int state;
	/**
	 * @param target owner
	 * @param state 结束时回传的状态, 1时重置mode
	 */
	public AnimatorEndListener(SmoothImageView target, int state) {
		this.target = target;
		this.state = state;
	}

	@Override
	public void onAnimationCancel(final Animator animator) {
	}

	@Override
	public void onAnimationRepeat(final Animator animator) {
	}

	@Override
	public void onAnimationStart(final Animator animator) {
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		SmoothImageView target = this.target;
		int state = this.state;
		// The reset runs before the callback, so a listener reading mode for state 1 already sees
		// 0.
		if (state == 1) {
			target.mode = 0;
		}
		PageListener pageListener = target.listener;
		if (pageListener != null) {
			pageListener.onIndexChanged(state);
		}
	}
}
