package picker;

/**
 * Told which item of a list was picked.
 */
public interface OnPickListener {
    void onItemClick(int position);
}
