package login.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dorlador.passport.view.AgreeViewGroup;
import com.dorlador.passport.view.ThirdLoginView;

import app.context.ApplicationHolder;

import display.ScreenUtils;

/**
 * Scales sizes from a 647dp high design to the current screen height.
 */
public final class ScreenScaler {
    /**
     * Created lazily by getInstance; the screen height is measured once and never refreshed.
     */
    public static ScreenScaler instance;
    public final int screenHeightDp;

    public ScreenScaler() {
        WindowManager wm = (WindowManager) ApplicationHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        Log.e("ScreenUtils", "getScreenHeight: " + point.y);
        int navigationBarHeight = ScreenUtils.getHiddenNavigationBarHeight();
        float scale = ApplicationHolder.getApplication().getResources().getDisplayMetrics().density;

        // The value from getHiddenNavigationBarHeight is subtracted in pixels before the division by
        // density. Adding 0.5 rounds to nearest, e.g. (2340 - 120) / 3 + 0.5 gives 740dp.
        screenHeightDp = (int) ((point.y - navigationBarHeight) / scale + 0.5f);
    }

    /**
     * 获取单例对象
     */
    public static ScreenScaler getInstance() {
        if (instance == null) {
            synchronized (ScreenScaler.class) {
                if (instance == null) {
                    instance = new ScreenScaler();
                }
            }
        }
        return instance;
    }

    /**
     * Zoom the given size in dp based on screen height (subject to a design draft height of 647dp)
     *
     * @param dp Original size according to design draft (in dp)
     * @return Adjusted size (in dp)
     */
    public final int scaleForDesign(int dp) {
        int currentHeight = screenHeightDp;
        Log.e("changeSize", "changeSize: " + currentHeight);

        float dH = 647.0f;
        Log.e("changeSize", "dH: " + dH);
        // Float division, so the ratio keeps its fraction, e.g. 740 / 647 is about 1.144.
        float scaleRatio = currentHeight / dH;
        Log.e("changeSize", "scale: " + scaleRatio);
        // Rounds to nearest, e.g. 143 * 1.144 + 0.5 gives 164.
        return (int) (dp * scaleRatio + 0.5f);
    }

    public AgreeViewGroup agreeViewGroup;

    public ThirdLoginView thirdLoginView;

    public View view;

}
