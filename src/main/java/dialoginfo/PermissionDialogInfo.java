package dialoginfo;

import com.braneza.voguemini.service.PicDownService;

import app.passport.PassportManager;
import permission.PermissionCallback;

/**
 * What the permission screen tells the user before asking (title and reason), or, for a
 * download waiting on the permission, the context and the data to download: once the permission
 * is granted the pictures are downloaded.
 */
public class PermissionDialogInfo implements PermissionCallback {
    public final Object first;
    public final Object second;

    public PermissionDialogInfo(String title, String info) {
        this.first = title;
        this.second = info;
    }

    public PermissionDialogInfo(Object context, String data) {
        this.first = context;
        this.second = data;
    }

    @Override
    public void onGranted() {
        if (first instanceof PicDownService) {
            ((PicDownService) first).downloadAll((String) second);
        }
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void attach(PassportManager p) {
    }
}
