/*
 * Receives a permission request's outcome, plus a PassportManager through attach.
 */
package permission;

import app.passport.PassportManager;

public interface PermissionCallback {

    void onGranted();

    /**
     * 用户拒绝授权
     */
    void onDenied();

    void attach(PassportManager p);
}
