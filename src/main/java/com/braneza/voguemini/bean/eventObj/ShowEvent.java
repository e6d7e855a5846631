package com.braneza.voguemini.bean.eventObj;

/**
 * ShowEvent posted on the app's bus: a code and a payload.
 */
public class ShowEvent {
    public int what;
    public Object obj;
}
