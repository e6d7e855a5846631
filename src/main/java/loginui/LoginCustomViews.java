package loginui;

import android.view.View;

import com.dorlador.passport.view.AgreeViewGroup;
import com.dorlador.passport.view.ThirdLoginView;

import login.ui.ScreenScaler;

/**
 * The custom views added to the one-key login page (third-party row and its title, the
 * agreements), and the
 * design-height scaling used to place them.
 */
public final class LoginCustomViews {
    private static volatile LoginCustomViews instance;

    public ThirdLoginView thirdLoginView;
    public View titleView;
    public AgreeViewGroup agreeView;

    public static LoginCustomViews getInstance() {
        if (instance == null) {
            synchronized (LoginCustomViews.class) {
                if (instance == null) {
                    instance = new LoginCustomViews();
                }
            }
        }
        return instance;
    }

    /** Scales a dp value of the 647 dp design height to this screen. */
    public int scale(int dp) {
        return ScreenScaler.getInstance().scaleForDesign(dp);
    }
}
