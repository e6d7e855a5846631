/*
 * Handles a tap on the album row of the file chooser sheet. It closes the sheet, packs the
 * chooser, context, mode and chooser params into an AdNotificationStore, and passes that object to
 * PermissionRequester along with a titled explanation and the image read permission. The values
 * needed after the permission step therefore travel with the request, not in this listener.
 */
package app.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;

import com.braneza.voguemini.R;
import com.braneza.voguemini.utils.helper.AdNotificationStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import permission.PermissionRequester;
import permission.dialog.PermissionDialogInfo;

public final class AlbumClickListener implements View.OnClickListener {
    public final FileChooserClient owner;
    public final Context context;
    public final int mode;
    public final WebChromeClient.FileChooserParams params;

    public AlbumClickListener(FileChooserClient owner, Context context, int mode, WebChromeClient.FileChooserParams params) {
        this.owner = owner;
        this.context = context;
        this.mode = mode;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        FileChooserClient owner = this.owner;
        // A null dialog here throws NullPointerException before any permission is requested.
        owner.dialog.dismiss();
        int mode = this.mode;
        WebChromeClient.FileChooserParams params = this.params;
        Context context = this.context;
        AdNotificationStore receiver = new AdNotificationStore();
        receiver.store = owner;
        receiver.slot = context;
        receiver.code = mode;
        receiver.holder = params;
        String title = context.getResources().getString(R.string.premission_camera_image);
        String message = context.getResources().getString(R.string.premission_camera_image_info);
        PermissionDialogInfo info = new PermissionDialogInfo(title, message);
        String permission;
        // From API 33, images have their own read permission, so only READ_MEDIA_IMAGES is asked
        // for; older releases get the storage permission group string instead.
        if (Build.VERSION.SDK_INT >= 33) { // 33=Android13
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission_group.STORAGE;
        }

        // Only one permission is requested here, while the camera path in PermissionClickListener
        // requests the camera group as well.
        PermissionRequester.request(receiver, info, permission);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
