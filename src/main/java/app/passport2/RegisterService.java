/*
 * Keeps one shared RegisterService, made on the first getInstance call; the synchronized accessor
 * stops two threads from each making one.
 */
package app.passport2;

import base.BaseService;

public final class RegisterService extends BaseService {
    public static RegisterService instance;

    public synchronized static RegisterService getInstance() {
        if (instance == null) {
            instance = new RegisterService();
        }
        return instance;
    }
}
