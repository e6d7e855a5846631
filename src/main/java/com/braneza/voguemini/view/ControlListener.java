package com.braneza.voguemini.view;

/**
 * Implementers must provide both the reset and the stop callbacks.
 */
public abstract interface ControlListener {

	void onReset();

	void onStop();

}
