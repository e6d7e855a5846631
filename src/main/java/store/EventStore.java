package store;

import record.StoreRecord;

/**
 * Store of analytics events waiting to be sent: add, count, read a batch (oldest first), delete.
 */
public interface EventStore {
    void put(StoreRecord record);

    long count();

    com.alibaba.mtl.appmonitor.repo.EventRepo loadBatch();

    boolean delete(long key);
}
