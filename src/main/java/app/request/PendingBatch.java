/*
 * Immutable holder of a finished flag, an ApiRequest result and a list of items, all assigned once
 * in the constructor exactly as passed.
 */
package app.request;

import trade.webview.ApiRequest;

public final class PendingBatch {
    public final boolean finished;
    public final ApiRequest result;
    public final java.util.LinkedList items;

    public PendingBatch(boolean finished, ApiRequest result, java.util.LinkedList items) {
        this.finished = finished;
        this.result = result;
        this.items = items;
    }
}
