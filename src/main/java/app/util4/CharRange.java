package app.util4;

import java.util.Iterator;

import o0.NetworkUtils;

import uc.CollectionMarker;

public abstract class CharRange implements Iterable, CollectionMarker {
    public final char last = (char) NetworkUtils.getProgressionLastElement(1, 0, 1);
    public final int step;

    public CharRange() {
        step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // step is always 1 here. last and step are passed to the iterator in that order.
        int i = this.step;
        char i2 = this.last;
        return new CharRangeIterator(i2, i);
    }
}
