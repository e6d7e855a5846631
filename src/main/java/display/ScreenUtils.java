package display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import app.context.ApplicationHolder;

/**
 * Screen facts for layout scaling.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * On a full-screen device (real height at least 1.97 times the width) the navigation bar is
     * part of the real size but not usable: its height in pixels is returned, else 0.
     */
    public static int getHiddenNavigationBarHeight() {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        int shortSide = Math.min(point.x, point.y);
        int longSide = Math.max(point.x, point.y);
        if (shortSide == 0 || (float) longSide / shortSide < 1.97f) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
