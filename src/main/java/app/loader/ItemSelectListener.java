package app.loader;

/**
 * The shop SDK's callback for an accelerate-cache update: args[0] is the update text.
 */
public interface ItemSelectListener extends app.callback.ItemSelectListener {
    boolean recordAccelerateTime(Object[] args);

    @Override
    default boolean onItemsSelected(Object... args) {
        return recordAccelerateTime(args);
    }
}
