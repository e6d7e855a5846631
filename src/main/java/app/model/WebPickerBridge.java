/*
 * Passes picker callbacks (a province and city, a single value, an error or a warning) to one of
 * two targets chosen by kind. Kind 0 treats presenter as a WebPresenter and hands every value to
 * the page's "setPicker" JavaScript function. Any other kind treats presenter as a
 * PersonManagerPresenter, shows its loading dialog and sends a profile update through PassportApi:
 * request 21 for the region, 20 for the birthday. presenter must match the type that kind implies,
 * or the cast throws ClassCastException.
 */
package app.model;

import android.text.TextUtils;

import com.braneza.voguemini.view.webView.CustomWebView;

import java.util.HashMap;

import app.passport.PassportApi;
import app.passport.PassportManager;
import app.message.CallbackDispatcher;
import app.eventbus.CallbackHandler;
import passport.PersonManagerPresenter;
import androidx.media3.exoplayer.audio.CommonHelper;
import config.AppConfig;
import fenlario.util.SdkUtils;

public final class WebPickerBridge extends SdkUtils {
    public final int kind;
    public final ApiClient presenter;

    public WebPickerBridge(ApiClient view, int kindx) {
        this.kind = kindx;
        this.presenter = view;
    }

    @Override
    public final void reportEvent(String province, String city) {
        switch (this.kind) {
            case 0:
                WebPresenter webPresenter = (WebPresenter) this.presenter;
                CustomWebView webView = webPresenter.webView;
                // Province and city reach the page as one comma-joined string, e.g. "A" and "B"
                // become "A,B".
                webView.evaluateJs("setPicker", province + "," + city);
                return;
            default:
                PersonManagerPresenter personPresenter = (PersonManagerPresenter) this.presenter;
                personPresenter.loadingDialog.show();
                PassportApi passportApi = PassportApi.getInstance();
                // The answer to the region update goes to the person presenter with code 17.
                CallbackDispatcher callbackHandler = new CallbackDispatcher(personPresenter, 17);
                HashMap hashMap = new HashMap();
                // Each part is sent only when it is non-empty, e.g. a province alone sends just
                // the "province" key; when both are empty no request is made.
                boolean isEmpty = TextUtils.isEmpty(province);
                boolean isCityEmpty = TextUtils.isEmpty(city);
                if (!isEmpty) {
                    hashMap.put("province", province);
                }
                if (!isCityEmpty) {
                    hashMap.put("city", city);
                }
                if (isCityEmpty && isEmpty) {
                    return;
                }
                // The login signature and the app name go with every profile request.
                hashMap.put("loginKey", PassportManager.getInstance().getSignature());
                hashMap.put("app", AppConfig.appName);
                PassportApi.request(21, hashMap, callbackHandler, null);
                return;
        }
    }

    @Override
    public void onError(String msg) {
        // Only kind 0 passes the message to the page; other kinds ignore it.
        switch (this.kind) {
            case 0:
                WebPresenter webPresenter = (WebPresenter) this.presenter;
                CustomWebView webView = webPresenter.webView;
                webView.evaluateJs("setPicker", msg);
                return;
            default:
                return;
        }
    }

    @Override
    public final void report(String value) {
        switch (this.kind) {
            case 0:
                WebPresenter webPresenter = (WebPresenter) this.presenter;
                CustomWebView webView = webPresenter.webView;
                webView.evaluateJs("setPicker", value);
                return;
            default:
                PersonManagerPresenter personPresenter = (PersonManagerPresenter) this.presenter;
                personPresenter.loadingDialog.show();
                PassportApi passportApi = PassportApi.getInstance();
                // The birthday update also answers with code 17, but through a CallbackHandler
                // rather than a CallbackDispatcher.
                CallbackHandler callbackHandler = new CallbackHandler(personPresenter, 17);
                HashMap params = CommonHelper.mapOf("birthday", value);
                params.put("loginKey", PassportManager.getInstance().getSignature());
                params.put("app", AppConfig.appName);
                PassportApi.request(20, params, callbackHandler, null);
                return;
        }
    }

    @Override
    public void onWarning(String errorMessage) {
        // Only kind 0 passes the warning to the page; other kinds ignore it.
        switch (this.kind) {
            case 0:
                WebPresenter webPresenter = (WebPresenter) this.presenter;
                CustomWebView webView = webPresenter.webView;
                webView.evaluateJs("setPicker", errorMessage);
                return;
            default:
                return;
        }
    }

    /** The picker bridge keeps no rules, so every query finds none. */
    @Override
    public final java.util.List<Object> queryRules(rules.RuleQuery query) {
        return java.util.Collections.emptyList();
    }
}
