/*
 * Forwards each interpolation call to a replaceable delegate, and returns the input fraction
 * unchanged (linear) while no delegate is set.
 */
package app.viewer;

import android.view.animation.Interpolator;

public final class DelegatingInterpolator implements Interpolator {
    public Interpolator delegate = null;

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        Interpolator interpolator = this.delegate;
        return interpolator != null ? interpolator.getInterpolation(f) : f;
    }
}
