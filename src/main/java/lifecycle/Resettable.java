package lifecycle;

/**
 * Something that can be brought back to its first state.
 */
public interface Resettable {

    void onReset();
}
