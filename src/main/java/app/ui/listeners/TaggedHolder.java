package app.ui.listeners;

/**
 * Holds a value together with an int type.
 */
public final class TaggedHolder {
    public final int type;
    public final Object value;

    /**
     * Stores the value and its type as given; neither is checked.
     */
    public TaggedHolder(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    private final void handleType(int i) {}
}
