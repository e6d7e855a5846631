/*
 * Tracks a runtime permission request. A static block loads the permissions the app declares in
 * its manifest. startPermissionActivity clears the denied and rationale lists and opens the
 * permission activity; checkPermissions then uses that activity to sort each pending permission
 * into the granted, denied or rationale list. notifyResult tells the callback's target the
 * outcome, and requesting is set back to false once onGranted or onDenied runs.
 */
package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.context.ApplicationHolder;
import app.dispatch.ActionDispatcher;

import dialog.PermissionDialogInfo;

import com.brilavo.tdframework.utils.permission.PermissionUtils$PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class PermissionHelper {
    public static PermissionHelper instance;
    public static final List requestedPermissions;
    public static boolean requesting = false;
    public ActionDispatcher callback;
    public androidx.core.view.inputmethod.RationaleCallbackHolder nextCallback;
    public PermissionDialogInfo rationaleInfo;
    public ArrayList pendingList;
    public ArrayList rationaleList;
    public ArrayList deniedList;
    public ArrayList grantedList;
    public ArrayList requestList;

    static {
        List permissions;
        String packageName = ApplicationHolder.getApplication().getPackageName();
        PackageManager packageManager = ApplicationHolder.getApplication().getPackageManager();
        // On NameNotFoundException, requestedPermissions falls back to an empty list rather than
        // staying unset.
        try {
            String[] declared = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            permissions = Arrays.asList(declared);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            permissions = Collections.EMPTY_LIST;
        }
        requestedPermissions = permissions;
    }

    public final void checkPermissions(PermissionUtils$PermissionActivity activity) {
        Iterator iterator = pendingList.iterator();

        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            if (ContextCompat.checkSelfPermission(ApplicationHolder.getApplication(), permission) == PackageManager.PERMISSION_GRANTED) {
                this.grantedList.add(permission);
            } else if (!activity.shouldShowRequestPermissionRationale(permission)) {
                this.deniedList.add(permission);
            } else {
                this.rationaleList.add(permission);
            }
        }
    }

    public final void notifyResult() {
        // callback.target must implement PermissionCallback, or the casts below throw
        // ClassCastException.
        if (this.callback != null) {
            // Grant wins when pendingList is empty or every requested permission is granted. For
            // example, 2 requested with 1 granted and 1 denied gives onDenied. If both the
            // rationale and denied lists are empty here, no method runs and requesting keeps its
            // value, though callback is still cleared.
            if (pendingList.size() != 0 && requestList.size() != this.grantedList.size()) {
                if (!this.rationaleList.isEmpty() || !this.deniedList.isEmpty()) {
                    Log.e("addRemind", "onDenied");
                    ((PermissionCallback) this.callback.target).onDenied();
                    requesting = false;
                }
            } else {
                Log.e("addRemind", "onGranted");
                ((PermissionCallback) this.callback.target).onGranted();
                requesting = false;
            }

            this.callback = null;
        }

        nextCallback = null;
    }

    public final void startPermissionActivity() {
        this.rationaleList = new ArrayList();
        this.deniedList = new ArrayList();
        Context context = ApplicationHolder.getApplication();
        int requestType = PermissionUtils$PermissionActivity.DEFAULT_FLAG;
        Intent intent = new Intent(context, PermissionUtils$PermissionActivity.class);
        // The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
