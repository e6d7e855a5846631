/*
 * Maps raw device-tilt angles from Android's OrientationEventListener to the four screen rotations
 * 0, 90, 180 and 270, and reports each new one to the owner's TencentVideoManager through
 * notifyScreenChange. The owner's lastOrientation is the shared state. It is read to suppress
 * repeats and written after each report, so a rotation is sent once per change rather than on
 * every sensor event.
 */
package gesture;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.braneza.voguemini.utils.helper.VideoOrientationOwner;

public final class OrientationListener extends OrientationEventListener {
    public final VideoOrientationOwner owner;

    public OrientationListener(VideoOrientationOwner videoOrientationOwner, Activity activity) {
        super(activity);
        this.owner = videoOrientationOwner;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        VideoOrientationOwner videoOrientationOwner = this.owner;
        TencentVideoManager tencentVideoManager = (TencentVideoManager) videoOrientationOwner.videoManager;
        // The angle is -1 when the device lies flat, and nothing is sent while the owner has no
        // manager.
        if (tencentVideoManager != null && orientation >= 0) {
            // Only report a change when the angle is well inside a quadrant
            if (orientation <= 340 && orientation >= 20) {
                // Angles between the bands change nothing; for example, 120 after 100 leaves
                // lastOrientation at 90 and sends no report.
                if (71 <= orientation && orientation < 109) {
                    if (videoOrientationOwner.lastOrientation != 90) {
                        tencentVideoManager.notifyScreenChange(90);
                        videoOrientationOwner.lastOrientation = 90;
                    }
                } else if (161 <= orientation && orientation < 199) {
                    if (videoOrientationOwner.lastOrientation != 180) {
                        tencentVideoManager.notifyScreenChange(180);
                        videoOrientationOwner.lastOrientation = 180;
                    }
                } else if (251 <= orientation && orientation < 289) {
                    if (videoOrientationOwner.lastOrientation != 270) {
                        tencentVideoManager.notifyScreenChange(270);
                        videoOrientationOwner.lastOrientation = 270;
                    }
                }
            } else if (videoOrientationOwner.lastOrientation != 0) {
                tencentVideoManager.notifyScreenChange(0);
                videoOrientationOwner.lastOrientation = 0;
            }
        }
    }
}
