package app.viewer;

import android.view.ScaleGestureDetector;

import com.braneza.voguemini.view.transferee.view.image.PhotoView;

/**
 * Pinch-zoom handler that scales the photo's matrix around the gesture focus point.
 */
public final class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final PhotoView photoView;

    public PhotoScaleListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // A NaN or infinite factor is ignored so it cannot corrupt the matrix or scale.
        // Returning false leaves the detector measuring against the earlier event.
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
            PhotoView photoView = this.photoView;
            // scale follows the total zoom. At 2.0, a factor of 1.1 gives 2.2.
            photoView.scale *= scaleFactor;
            // Scaling about the focus keeps the point under the fingers in place.
            photoView.animMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            photoView.applyMatrix();
            return true;
        }
        return false;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets every pinch go ahead.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
