package app.monitor;

/**
 * Rc4 State
 */
public final class Rc4State {
    /**
     * State table
     */
    public int[] stateTable;
    /**
     * Index I
     */
    public int indexI;
    /**
     * Index J
     */
    public int indexJ;
}
