package helper;

import android.content.Context;
import android.widget.ImageView;

import com.braneza.voguemini.activity.passport.LoginEntryActivity;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.bumptech.glide.Glide;

import app.navigation.DialogActions;

/**
 * Helper of the login entry screen: loads its pictures, and answers the "open WeChat?" dialog
 * (kind 1): open starts the WeChat login, cancel closes the waiting dialog.
 */
public class LoginEntryHelper implements DialogActions {
    private static volatile LoginEntryHelper instance;

    public final LoginEntryActivity activity;
    public final int kind;

    public LoginEntryHelper(LoginEntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static LoginEntryHelper getInstance() {
        if (instance == null) {
            synchronized (LoginEntryHelper.class) {
                if (instance == null) {
                    instance = new LoginEntryHelper(null, 0);
                }
            }
        }
        return instance;
    }

    public void loadDrawableRes(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(Integer.valueOf(resId)).into(imageView);
    }

    @Override
    public void onPositive() {
        if (kind == 1 && activity != null) {
            LoginManager.getInstance().loginWithWeChat(activity, 0, 0);
        }
    }

    @Override
    public void onNegative() {
        if (activity != null && activity.thirdPartyDialog != null) {
            activity.thirdPartyDialog.dismiss();
        }
    }
}
