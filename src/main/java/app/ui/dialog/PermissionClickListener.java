/*
 * Handles the two rows of a photo picking sheet. Each row closes the owner's sheet, takes the
 * PhotoPicker from presenter.target and asks PermissionRequester for access with a titled
 * explanation. Kind 0 requests media read access and passes an ActionDispatcher built with code
 * 14. Any other kind requests image read and camera access and passes a CallbackDispatcher built
 * with code 13. Both kinds report the click to the analytics auto-tracker at the end.
 */
package app.ui.dialog;

import app.model.PhotoPicker;
import app.passport.PassportManager;
import app.helper.ActionDispatcher;
import app.message.CallbackDispatcher;
import permission.PermissionRequester;
import permission.dialog.PermissionDialogInfo;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * <p>
 * 权限请求监听器
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final FileChooserClient owner;
    public final PassportManager presenter;

    public PermissionClickListener(FileChooserClient owner, PassportManager presenter, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // A null owner.dialog throws NullPointerException here, before any permission
                // request is made.
                owner.dialog.dismiss();
                PhotoPicker photoPicker = (PhotoPicker) presenter.target;
                String[] permissions;
                // From API 33, images and video are separate permissions, so both are requested;
                // older releases use the storage group string instead.
                if (Build.VERSION.SDK_INT >= 33) { // 33=Android13
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    permissions = new String[]{Manifest.permission_group.STORAGE};
                }

                ActionDispatcher dispatcher = new ActionDispatcher(photoPicker, 14);
                String title = photoPicker.activity.getResources().getString(R.string.premission_image);
                String message = photoPicker.activity.getResources().getString(R.string.premission_image_info);
                PermissionDialogInfo info = new PermissionDialogInfo(title, message);
                PermissionRequester.request(dispatcher, info, permissions);
                break;
            }
            default: {
                owner.dialog.dismiss();
                PhotoPicker photoPicker = (PhotoPicker) presenter.target;
                CallbackDispatcher dispatcher = new CallbackDispatcher(photoPicker, 13);
                String title = photoPicker.activity.getResources().getString(R.string.premission_camera_image);
                String message = photoPicker.activity.getResources().getString(R.string.premission_camera_image_info);
                PermissionDialogInfo info = new PermissionDialogInfo(title, message);
                String storagePermission;
                // Follows the same API 33 split as kind 0, but without the video permission.
                if (Build.VERSION.SDK_INT >= 33) { // Android 13
                    storagePermission = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    storagePermission = Manifest.permission_group.STORAGE;
                }

                String cameraPermission = Manifest.permission_group.CAMERA;
                // Storage and camera access are requested together in one call, under the camera
                // image texts.
                PermissionRequester.request(dispatcher, info, storagePermission, cameraPermission);
            }
        }
        // Runs for both kinds, since both switch branches fall through to this point.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
