package picker;

/**
 * Wheel adapter of the whole numbers from min to max, both included.
 */
public class ItemCountProvider {
    public final int min;
    public final int max;

    public ItemCountProvider(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getCount() {
        return max - min + 1;
    }

    /** The text at an index, or null outside the range. */
    public String getItem(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return Integer.toString(min + index);
    }
}
