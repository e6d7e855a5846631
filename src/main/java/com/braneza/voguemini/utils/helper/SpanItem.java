package com.braneza.voguemini.utils.helper;

/**
 * One clickable span of an agreement text: the span object and its start (inclusive) and end
 * (exclusive) offsets.
 */
public class SpanItem {
    public final int start;
    public final int end;
    public final Object span;

    public SpanItem(int start, int end, Object span) {
        this.start = start;
        this.end = end;
        this.span = span;
    }
}
