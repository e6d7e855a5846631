/*
 * Closes the crop activity's loading dialog once the image has finished loading, whether it loaded
 * or failed. Rotation and scale changes are ignored.
 */
package app.message;

import com.braneza.voguemini.activity.passport.CropImageActivity;
import com.yalantis.ucrop.view.TransformImageView;

public final class CropImageListener implements TransformImageView.TransformImageListener {
    public final CropImageActivity activity;

    public CropImageListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRotate(float f) {
    }

    @Override
    public final void onScale(float f) {
    }

    @Override
    public final void onLoadComplete() {
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public final void onLoadFailure(Exception exc) {
        // The exception is not reported. Only the dialog is dismissed, so a failed load shows no
        // message.
        this.activity.loadingDialog.dismiss();
    }
}
