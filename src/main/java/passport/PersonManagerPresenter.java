/*
 * Backs the profile page: it holds the page's views, dialogs and user, records LogoutClick
 * analytics, and sends gender changes to the passport API. updateGender shows loadingDialog, and
 * ProfileUpdateRunnable later dismisses it through this presenter and shows a toast with the
 * outcome. The click listeners in this package close its shared dialog before calling into it.
 */
package passport;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.auth.callback.AnalyticsEvent;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.login3.PassportController;
import app.model.ApiClient;
import app.passport.PassportApi;
import app.passport.PassportManager;

import com.dorlador.passport.bean.User;
import com.braneza.voguemini.activity.passport.PersonManagerActivity;
import com.braneza.voguemini.utils.helper.AddressPickerHelper;
import com.braneza.voguemini.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;

import config.AppConfig;

/**
 * 个人信息页面处理
 */
public final class PersonManagerPresenter extends ApiClient {
    public AddressPickerHelper pickerHelper;
    public LoadingDialog loadingDialog;
    public User user;
    public LayoutInflater layoutInflater;
    public PersonManagerActivity activity;
    public Dialog dialog;
    public File cacheFile;
    public Handler handler;
    public SharedPreferences.Editor prefsEditor;

    public PersonManagerPresenter(Context context) {
        super(context);
    }


    /**
     * Records one LogoutClick event for the account page. Success marks is_success as true; a
     * cancel stores is_success as 0 and adds the reason that the user cancelled.
     */
    public static void trackLogout(PersonManagerPresenter presenter, boolean success) {
        if (success) {
            TrackEvent trackEvent = new TrackEvent();
            AnalyticsEvent event = new AnalyticsEvent("LogoutClick");
            event.putString("page_name", "账号管理页面");
            event.putBoolean("is_success", true);
            trackEvent.event = event;
            EventTracker.track(trackEvent);
            return;
        }
        TrackEvent trackEvent = new TrackEvent();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("LogoutClick");
        analyticsEvent.putString("page_name", "账号管理页面");
        analyticsEvent.putLong("is_success", 0L);
        analyticsEvent.putString("fail_reason", "用户取消");
        trackEvent.event = analyticsEvent;
        EventTracker.track(trackEvent);
    }

    /**
     * Takes the gender code ("0", "1" or "2" from GenderClickListener) and the text view that
     * shows it; loadingDialog must already exist.
     */
    public final void updateGender(TextView textView, String gender) {
        this.loadingDialog.show();
        PassportApi.getInstance();
        PassportController controller = new PassportController();
        // The controller carries this presenter, the gender code and the text view in its
        // inflater, context and resources fields into request 19.
        controller.inflater = this;
        controller.context = gender;
        controller.resources = textView;
        HashMap params = CommonHelper.mapOf("gender", gender);
        params.put("loginKey", PassportManager.getInstance().getSignature());
        params.put("app", AppConfig.appName);
        PassportApi.request(19, params, controller, null);
    }
}
