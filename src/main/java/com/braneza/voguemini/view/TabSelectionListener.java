/*
 * Callback for BottomBar tab clicks, covering both a new selection and a repeated click on the
 * current tab.
 */
package com.braneza.voguemini.view;

public interface TabSelectionListener {

    void onTabSelected(int position, int previousPosition);

    void onTabReselected(int position);
}
