package issue;

import android.content.SharedPreferences;

import com.alibaba.mtl.appmonitor.Transaction;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stored state: the app's "issue_info" preferences, and the monitor's transactions in progress
 * by id.
 */
public final class IssueInfoStore {
    public static SharedPreferences preferences;
    public static final ConcurrentHashMap<String, Transaction> transactions = new ConcurrentHashMap<String, Transaction>();

    private IssueInfoStore() {
    }

    /** Keeps a transaction under its id (one without an id is not kept). */
    public static void save(Transaction transaction) {
        if (transaction != null && transaction.e != null) {
            transactions.put(transaction.e, transaction);
        }
    }
}
