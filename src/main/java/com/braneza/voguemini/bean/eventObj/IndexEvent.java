package com.braneza.voguemini.bean.eventObj;

/**
 * IndexEvent posted on the app's bus.
 */
public class IndexEvent extends BaseEvent {
}
