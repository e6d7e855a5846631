/*
 * Sends settings-screen requests through ApiClient and routes their answers by request code: 10
 * version, 11 feedback, 12 about, 13 app list. Only the feedback request is sent in this class.
 * onResult keeps each parsed bean in a public field and reports success under the same code.
 * onError reports failure and hands the error to handleError for each of the four codes.
 */
package app.model;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.passport.PassportManager;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.AboutBean;
import com.braneza.voguemini.bean.AppListBean;
import com.braneza.voguemini.bean.FeedbackBean;
import com.braneza.voguemini.bean.VersionBean;

import java.util.HashMap;

import player.callback.ErrorCallback;

/**
 * 数据模型 - 意见反馈、版本更新、关于、应用列表
 */
public final class SettingsModel extends ApiClient
        implements ErrorCallback {

    public VersionBean versionBean;
    public AboutBean aboutBean;
    public AppListBean appListBean;

    public SettingsModel(BaseActivity activity) {
        super(activity);
        initCache();
    }

    public void sendFeedback(int type, String email, String content) {
        // The map always carries email, content and type. uid is added only while PassportManager
        // reports a logged-in user.
        HashMap params = CommonHelper.mapOf("email", email, "content", content);
        if (PassportManager.getInstance().isLoggedIn()) {
            params.put("uid", String.valueOf(PassportManager.getLoggedInUser().getUid()));
        }
        params.put("type", String.valueOf(type));
        postRequest("https://event.magazine.example/app/api/feedback", this, params, FeedbackBean.class, 11);
    }

    @Override
    public void onResult(int requestCode, Object result) {
        switch (requestCode) {
            case 10: // 版本更新
                // Unlike the other three codes, the version check passes false as the last
                // checkResult argument.
                if (checkResult(result, requestCode, 1, false)) {
                    versionBean = (VersionBean) result;
                    notifySuccess(requestCode);
                }
                break;
            case 11: // 意见反馈
                if (checkResult(result, requestCode, 1, true)) {
                    // The feedback response is not kept; only success is reported.
                    FeedbackBean feedbackBean = (FeedbackBean) result;
                    notifySuccess(requestCode);
                }
                break;
            case 12: // 关于
                if (checkResult(result, requestCode, 1, true)) {
                    aboutBean = (AboutBean) result;
                    // The about data is saved under the key "ABOUT" before listeners are told.
                    saveCache("ABOUT", aboutBean);
                    notifySuccess(requestCode);
                }
                break;
            case 13: // 应用列表
                if (checkResult(result, requestCode, 1, true)) {
                    appListBean = (AppListBean) result;
                    notifySuccess(requestCode);
                }
                break;
        }
    }

    @Override
    public void onError(Throwable error, int type) {
        // Codes outside 10–13 are ignored, with no failure report.
        switch (type) {
            case 10:
                notifyFailure(type);
                handleError(error);
                break;
            case 11:
                notifyFailure(type);
                handleError(error);
                break;
            case 12:
                notifyFailure(type);
                handleError(error);
                break;
            case 13:
                notifyFailure(type);
                handleError(error);
                break;
        }
    }
}
