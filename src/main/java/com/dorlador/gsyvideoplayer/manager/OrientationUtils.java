package com.dorlador.gsyvideoplayer.manager;

import android.app.Activity;

import com.braneza.voguemini.utils.helper.VideoOrientationOwner;

/**
 * The player's device-rotation state: the activity that plays, the player view, the
 * orientation listener that follows the device, and the screen type (0 portrait).
 */
public class OrientationUtils extends VideoOrientationOwner {
    public Activity activity;
    public Object videoPlayer;
    public Object orientationListener;
    public int screenType;
}
