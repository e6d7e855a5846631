package com.braneza.voguemini.utils.helper;

/**
 * A range of a backing array: offset and limit into data, with the kind of array it holds.
 */
public class ArraySlice {
    public final int offset;
    public final int limit;
    public final int kind;
    public final Object data;

    public ArraySlice(int offset, int limit, int kind, Object data) {
        this.offset = offset;
        this.limit = limit;
        this.kind = kind;
        this.data = data;
    }
}
