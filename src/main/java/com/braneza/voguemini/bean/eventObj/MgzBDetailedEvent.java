package com.braneza.voguemini.bean.eventObj;

/**
 * MgzBDetailedEvent posted on the app's bus.
 */
public class MgzBDetailedEvent extends BaseEvent {
}
