package permission;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import app.context.ApplicationHolder;
import app.dispatch.ActionDispatcher;

/**
 * Asks for runtime permissions. Permission groups are expanded to their permissions; only
 * permissions the app declares are asked for. When everything is already granted the callback's
 * onGranted runs at once; otherwise the transparent permission screen asks, showing the note
 * (title and text) while it does. One request at a time: a request made while another is open is
 * dropped. The callback must be a PermissionCallback.
 */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void request(Object callback, Object info, String... permissions) {
        if (PermissionHelper.requesting) {
            Log.e("PermissionRequester", "a permission request is already open");
            return;
        }
        PermissionHelper helper = new PermissionHelper();
        ActionDispatcher holder = new ActionDispatcher(0, false);
        holder.target = callback;
        helper.callback = holder;
        String title = text(info, "title", "first");
        String message = text(info, "message", "second");
        if (title != null || message != null) {
            helper.rationaleInfo = new dialog.PermissionDialogInfo(title == null ? "" : title, message == null ? "" : message);
        }
        helper.requestList = new ArrayList();
        helper.grantedList = new ArrayList();
        helper.pendingList = new ArrayList();
        helper.rationaleList = new ArrayList();
        helper.deniedList = new ArrayList();
        boolean undeclared = false;
        if (permissions != null) {
            for (String item : permissions) {
                for (String permission : expand(item)) {
                    if (!PermissionHelper.requestedPermissions.contains(permission)) {
                        Log.e("PermissionRequester", permission + " is not declared in the manifest");
                        undeclared = true;
                        continue;
                    }
                    if (helper.requestList.contains(permission)) {
                        continue;
                    }
                    helper.requestList.add(permission);
                    if (ContextCompat.checkSelfPermission(ApplicationHolder.getApplication(), permission) == PackageManager.PERMISSION_GRANTED) {
                        helper.grantedList.add(permission);
                    } else {
                        helper.pendingList.add(permission);
                    }
                }
            }
        }
        if (helper.requestList.isEmpty() && undeclared) {
            // Nothing that can be asked for: the request counts as denied.
            ((PermissionCallback) callback).onDenied();
            return;
        }
        if (helper.pendingList.isEmpty()) {
            helper.notifyResult();
            return;
        }
        PermissionHelper.instance = helper;
        PermissionHelper.requesting = true;
        helper.startPermissionActivity();
    }

    /** The permissions of a permission group, or the permission itself. */
    public static java.util.List<String> expand(String permission) {
        if (permission == null) {
            return Collections.emptyList();
        }
        ArrayList<String> list = new ArrayList<>();
        switch (permission) {
            case "android.permission-group.CAMERA":
                list.add("android.permission.CAMERA");
                break;
            case "android.permission-group.STORAGE":
                list.add("android.permission.READ_EXTERNAL_STORAGE");
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case "android.permission-group.MICROPHONE":
                list.add("android.permission.RECORD_AUDIO");
                break;
            case "android.permission-group.LOCATION":
                list.add("android.permission.ACCESS_FINE_LOCATION");
                list.add("android.permission.ACCESS_COARSE_LOCATION");
                break;
            case "android.permission-group.PHONE":
                list.add("android.permission.READ_PHONE_STATE");
                break;
            default:
                list.add(permission);
        }
        return list;
    }

    /** Reads the first of the named public fields that the note object has, as text. */
    static String text(Object info, String... names) {
        if (info == null) {
            return null;
        }
        if (info instanceof permission.dialog.PermissionDialogInfo) {
            permission.dialog.PermissionDialogInfo own = (permission.dialog.PermissionDialogInfo) info;
            return "title".equals(names[0]) ? own.title : own.message;
        }
        // The other notes of the tree (several classes of the same name) keep the same two texts
        // under the field names title/message or first/second.
        for (String name : names) {
            try {
                Field field = info.getClass().getField(name);
                Object value = field.get(info);
                return value == null ? null : value.toString();
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        return null;
    }
}
