package com.braneza.voguemini.bean.eventObj;

/**
 * CatalogEvent posted on the app's bus.
 */
public class CatalogEvent extends BaseEvent {
}
