/*
 * Keeps one shared LoginService, made on the first getInstance call; the synchronized accessor
 * stops two threads from each making one.
 */
package app.passport2;

import base.BaseService;

public final class LoginService extends BaseService {
    public static LoginService instance;

    public synchronized static LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }
}
