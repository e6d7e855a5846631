package com.braneza.voguemini.bean.eventObj;

/**
 * MgzBEvent posted on the app's bus.
 */
public class MgzBEvent extends BaseEvent {
}
