package pooling;

/**
 * An object the pool hands out again: reset clears it when it is given back, setArgs fills it
 * when it is taken.
 */
public interface ResultCallback {
    void reset();

    void setArgs(Object... args);
}
