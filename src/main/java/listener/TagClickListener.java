package listener;

/**
 * Clicks and check changes on the tags of a flow layout.
 */
public interface TagClickListener {
    void onTagClick(int position);

    void onTagChecked(int position, boolean checked);
}
