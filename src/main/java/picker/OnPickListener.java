package picker;

/**
 * Told which item of a list was picked.
 */
public interface OnPickListener {
    void onItemClick(int position);

    /** A tag was checked or unchecked. */
    default void onTagChecked(int position, boolean checked) {
    }
}
