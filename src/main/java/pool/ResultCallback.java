package pool;

/**
 * An object the pool hands out again (same contract as pooling.ResultCallback).
 */
public interface ResultCallback extends pooling.ResultCallback {
}
