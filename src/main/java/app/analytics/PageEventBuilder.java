package app.analytics;

import app.event.EventBuilder;

/**
 * Builder of a page event (event id 2001: page closed, with time on page).
 */
public final class PageEventBuilder extends EventBuilder {
}
