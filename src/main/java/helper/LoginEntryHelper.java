/*
 * Each instance carries the entry activity and a kind from 1 to 3. Every dialog callback funnels
 * into one of two methods: onPositive and confirm into onConfirm, and onNegative, onCancel and
 * cancel into onNegative. onConfirm starts the third-party login chosen by kind, and onNegative
 * dismisses the activity's third-party dialog. A shared instance also exists for loading pictures.
 */
package helper;

import android.content.Context;
import android.widget.ImageView;

import com.braneza.voguemini.activity.passport.LoginEntryActivity;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.bumptech.glide.Glide;

import app.navigation.DialogActions;

/**
 * Helper of the login entry screen: loads its pictures, and answers its "open WeChat/QQ/Weibo?"
 * prompts (kinds 1, 2, 3): open starts that login, cancel closes the waiting dialog.
 */
public class LoginEntryHelper implements DialogActions {
    private static volatile LoginEntryHelper instance;

    public final LoginEntryActivity activity;
    public final int kind;

    public LoginEntryHelper(LoginEntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The shared instance has a null activity and kind 0, so its confirm and cancel actions return
     * without effect, and only loadDrawableRes does work on it.
     */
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
        // Boxing the id makes Glide load it as a drawable resource.
        Glide.with(context).load(Integer.valueOf(resId)).into(imageView);
    }

    @Override
    public void onPositive() {
        onConfirm();
    }

    @Override
    public void onNegative() {
        if (activity != null && activity.thirdpartyDialog != null) {
            activity.thirdpartyDialog.dismiss();
        }
    }

    /** Open on the prompt: the WeChat (kind 1), QQ (kind 2) or Weibo (kind 3) login. */
    public void onConfirm() {
        if (activity == null) {
            return;
        }
        // Any kind outside 1 to 3 does nothing.
        if (kind == 1) {
            LoginManager.getInstance().loginWithWeChat(activity, 0, 0);
        } else if (kind == 2) {
            LoginManager.getInstance().loginWithQq(activity, 0, 0);
        } else if (kind == 3) {
            LoginManager.getInstance().loginWithWeibo(activity, 0, 0);
        }
    }

    public void onCancel() {
        onNegative();
    }

    public void confirm() {
        onConfirm();
    }

    public void cancel() {
        onNegative();
    }
}
