/*
 * Keeps one shared AccountService, made on the first getInstance call; the synchronized accessor
 * stops two threads from each making one.
 */
package app.passport2;

import base.BaseService;

public final class AccountService extends BaseService {
    public static AccountService instance;

    public synchronized static AccountService getInstance() {
        if (instance == null) {
            instance = new AccountService();
        }
        return instance;
    }
}
