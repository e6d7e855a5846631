/*
 * Handles one option of the avatar dialog, chosen by the action code given at construction: 0
 * closes the dialog, 1 opens the system picker for stored images, 2 asks for camera permission,
 * and any other code just closes it. Every branch dismisses the presenter's dialog first and
 * reports the click to the analytics tracker before returning.
 */
package passport;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.dispatch.ActionDispatcher;

import dialog.PermissionDialogInfo;

import com.braneza.voguemini.R;

import permission.PermissionRequester;

public final class AvatarPickerClickListener implements View.OnClickListener {
    public final int action;
    public final PersonManagerPresenter presenter;

    public AvatarPickerClickListener(PersonManagerPresenter personManagerPresenter, int action) {
        this.action = action;
        this.presenter = personManagerPresenter;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.presenter.dialog.dismiss();
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1: {
                presenter.dialog.dismiss();
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back to the activity's onActivityResult with request code
                // 1, so that handler has to match this code.
                presenter.activity.startActivityForResult(intent, 1);
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2:
                presenter.dialog.dismiss();
                // The presenter and code 17 go to PermissionRequester in this dispatcher, along
                // with a dialog built from the two camera permission strings.
                ActionDispatcher dispatcher = new ActionDispatcher(presenter, 17);
                String title = presenter.activity.getResources().getString(R.string.premission_camera);
                String description = presenter.activity.getResources().getString(R.string.premission_camera_image_info);
                PermissionRequester.request(dispatcher, new PermissionDialogInfo(title, description), "android.permission-group.CAMERA");
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                this.presenter.dialog.dismiss();
                //Instrumented
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
