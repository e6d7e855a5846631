/*
 * Carries a target and a kind and does UI work for them. Kind 6 opens the image viewer for a
 * magazine web fragment at its requested picture. Any other kind treats the target as a
 * SharePlatformListener and hides its activity's loading indicator.
 */
package executor;

import android.app.Activity;

import com.braneza.voguemini.fragment.mgz.MgzWebFragment;
import com.braneza.voguemini.utils.helper.SharePlatformListener;

import viewer.ImageViewer;
import viewer.ViewerConfig;

/**
 * UI-thread work posted from callbacks: kind 6 opens the picture viewer of a magazine web page at
 * the picture the page asked for; kind 7 takes the loading indicator down after a share.
 */
public class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // For kind 6 the target has to be an MgzWebFragment, or the cast throws.
                MgzWebFragment fragment = (MgzWebFragment) target;
                Activity activity = fragment.getActivity();
                // Stops when the fragment has no activity (detached), the activity is finishing,
                // or there are no images to show.
                if (activity == null || activity.isFinishing() || fragment.imageBean == null
                        || fragment.imageBean.getImages() == null || fragment.imageBean.getImages().isEmpty()) {
                    return;
                }
                ViewerConfig config = new ViewerConfig();
                // Clamps position into 0..size-1: with 5 images, position 7 gives 4 and -1 gives
                // 0.
                config.index = Math.max(0, Math.min(fragment.position, fragment.imageBean.getImages().size() - 1));
                config.imageUrls = fragment.imageBean.getImages();
                ImageViewer viewer = ImageViewer.getInstance(activity).setConfig(config);
                // The showing flag keeps show from being called on a viewer dialog that is already
                // up.
                if (!viewer.showing) {
                    viewer.dialog.show();
                    viewer.showing = true;
                }
                return;
            }
            // Every kind other than 6 reaches here, so the target has to be a
            // SharePlatformListener.
            default: {
                SharePlatformListener listener = (SharePlatformListener) target;
                // A listener with no activity is skipped.
                if (listener.activity != null) {
                    listener.activity.hideLoading();
                }
            }
        }
    }
}
