/*
 * Static pass-throughs to platform APIs from newer Android releases: SDK extension version
 * queries, WindowInsetsAnimation objects and system bar appearance.
 */
package compat;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class SdkCompat {

    public static int getExtension31Version() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getExtension33Version() {
        return SdkExtensions.getExtensionVersion(33);
    }

    public static int getAdServicesVersion() {
        // 1000000 is the value of SdkExtensions.AD_SERVICES, the ad services extension.
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getExtension30Version() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static WindowInsetsAnimation.Bounds newInsetsBounds(Insets lowerBound, Insets upperBound) {
        // Builds animation bounds from the lower and upper insets.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation newInsetsAnimation(int type, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(type, interpolator, durationMillis);
    }

    public static void noOp() {
    }

    public static void applySystemBarsAppearance(WindowInsetsController controller, int value) {
        // Mask 24 is APPEARANCE_LIGHT_STATUS_BARS (8) plus APPEARANCE_LIGHT_NAVIGATION_BARS (16),
        // so only those two bits change and any other bits in value are ignored.
        controller.setSystemBarsAppearance(value, 24);
    }
}
