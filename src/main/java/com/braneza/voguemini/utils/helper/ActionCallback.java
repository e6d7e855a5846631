/*
 * A one-method callback, told through onComplete when an action has finished.
 */
package com.braneza.voguemini.utils.helper;

public interface ActionCallback
{
    void onComplete();
}
