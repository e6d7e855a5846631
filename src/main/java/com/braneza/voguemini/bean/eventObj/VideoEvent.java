package com.braneza.voguemini.bean.eventObj;

/**
 * VideoEvent posted on the app's bus: a code and a payload.
 */
public class VideoEvent {
    public int what;
    public Object obj;
}
