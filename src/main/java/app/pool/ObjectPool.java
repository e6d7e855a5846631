package app.pool;

/**
 * The monitor's object pool (pool.ObjectPool) under the name AsyncTask2 uses.
 */
public final class ObjectPool {
    public static final pool.ObjectPool instance = pool.ObjectPool.INSTANCE;

    private ObjectPool() {
    }
}
