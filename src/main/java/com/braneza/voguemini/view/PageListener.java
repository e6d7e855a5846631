/*
 * AnimatorEndListener calls onIndexChanged with its animation end state.
 */
package com.braneza.voguemini.view;

public interface PageListener {

	/**
	 * @param position currentIndex
	 */
	void onIndexChanged(final int position);

	void onCancel();

}
