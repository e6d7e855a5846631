package com.braneza.voguemini.view;

/**
 * Told by the pager's gesture listener: onReset on a single tap, onScrolled once a drag moves
 * more than 10 px.
 */
public abstract interface ControlListener {

	void onReset();

	void onScrolled();

}
