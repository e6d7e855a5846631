package com.braneza.voguemini.bean.eventObj;

/**
 * ChannelEvent posted on the app's bus: a code and a payload.
 */
public class ChannelEvent {
    public int what;
    public Object obj;
}
