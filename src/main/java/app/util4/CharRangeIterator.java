/*
 * Holds the pending value in next and a hasNext flag. next() returns the pending value, then
 * either stops at last or adds step and rechecks the bound by step's sign.
 */
package app.util4;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the characters from code 1 up to last, step apart; empty when last is below the
 * first character.
 */
public final class CharRangeIterator implements Iterator<Character> {
    public final int last;
    public final int step;
    public int next;
    public boolean hasNext;

    public CharRangeIterator(char last, int step) {
        this.last = last;
        this.step = step;
        this.next = 1;
        this.hasNext = step > 0 ? next <= last : next >= last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Character next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        // Example: last 3, step 2 yields 1, then 3; the second call sees value == last and ends
        // without adding step.
        if (value == last) {
            hasNext = false;
        } else {
            next += step;
            hasNext = step > 0 ? next <= last : next >= last;
        }
        return (char) value;
    }
}
