package selection;

/**
 * Selection listener whose handling hides a view; the arguments say which.
 */
public interface ItemSelectListener extends app.callback.ItemSelectListener {
    boolean hideView(Object... args);

    @Override
    default boolean onItemsSelected(Object... args) {
        return hideView(args);
    }
}
