package com.braneza.voguemini.utils.helper;

/**
 * Holds what the device-orientation listener of a video needs: the video manager to tell and the
 * last angle reported (0, 90, 180 or 270).
 */
public class VideoOrientationOwner {
    public Object videoManager;
    public int lastOrientation;
}
