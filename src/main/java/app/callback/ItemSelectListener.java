package app.callback;

/**
 * The shop SDK's common callback: told about a selection, a touch or an update, with whatever
 * arguments that event carries; returns whether it handled it.
 */
public interface ItemSelectListener {
    boolean onItemsSelected(Object... args);

    /**
     * A touch on the shop web view; it carries no arguments.
     */
    default void onTouched() {
        onItemsSelected();
    }
}
