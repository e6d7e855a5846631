package com.braneza.voguemini.bean.eventObj;

/**
 * TrendEvent posted on the app's bus.
 */
public class TrendEvent extends BaseEvent {
}
