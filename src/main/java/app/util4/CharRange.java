/*
 * Iterable over chars whose iterator is a CharRangeIterator built from a precomputed last element
 * and a step of 1; each iterator() call returns a new one.
 */
package app.util4;

import java.util.Iterator;

import app.util.NetworkUtils;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class CharRange implements Iterable, KMappedMarker {
    public final char last = (char) NetworkUtils.getProgressionLastElement(1, 0, 1);
    public final int step;

    public CharRange() {
        step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new CharRangeIterator(this.last, this.step);
    }
}
