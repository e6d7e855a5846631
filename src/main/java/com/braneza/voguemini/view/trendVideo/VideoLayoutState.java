package com.braneza.voguemini.view.trendVideo;

/**
 * Whether the list video is currently shown enlarged; shared by all list players.
 */
public final class VideoLayoutState {
    public static boolean expanded;
}
