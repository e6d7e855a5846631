/*
 * One TextWatcher serving three screens, chosen by type, that acts only after the text changes.
 * Type 0 watches the LoginRegisterActivity phone field and toggles its tip view. Type 1 submits an
 * SMS login once a 5-character code is typed, and any other type filters the BrandFragment brand
 * list. The target must be the class that matches the type, or the cast throws ClassCastException.
 */
package app.task;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.helper.ActionDispatcher;
import app.passport.PassportApi;
import config.AppConfig;

import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.passport.newLogin.PhoneCodeLoginActivity;
import com.braneza.voguemini.fragment.show.BrandFragment;

import java.util.HashMap;

public final class FilterTextWatcher implements TextWatcher {
    public final int type;
    public final Object target;

    public FilterTextWatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                String text = editable.toString();
                LoginRegisterActivity loginRegisterActivity = (LoginRegisterActivity) obj;
                // Any length other than 11 shows the tip and stops (0 is VISIBLE, 4 is INVISIBLE).
                // Example: after 10 digits the tip appears.
                if (text == null || text.length() != 11) {
                    if (loginRegisterActivity.webTipView.getVisibility() == 4) {
                        loginRegisterActivity.webTipView.setVisibility(0);
                        return;
                    }
                    return;
                }
                // The number is read from phoneInput rather than from the edited text. referer
                // holds the last complete number: the first one is just stored, and a different
                // one replaces it and schedules runDelayedCheck(10).
                String phone = loginRegisterActivity.phoneInput.getText().toString();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(loginRegisterActivity.referer)) {
                        loginRegisterActivity.referer = phone;
                    } else if (!loginRegisterActivity.referer.equals(phone)) {
                        loginRegisterActivity.referer = phone;
                        loginRegisterActivity.runDelayedCheck(10);
                    }
                }
                // Final visibility follows checkPhoneValid(false): hidden when valid, shown
                // otherwise.
                if (loginRegisterActivity.checkPhoneValid(false)) {
                    loginRegisterActivity.webTipView.setVisibility(4);
                    return;
                } else {
                    loginRegisterActivity.webTipView.setVisibility(0);
                    return;
                }
            case 1:
                String code = editable.toString();
                // Only exactly 5 characters submit. Deleting the last digit and typing it again
                // brings the length back to 5 and submits again.
                if (code != null && code.length() == 5) {
                    PhoneCodeLoginActivity phoneCodeLoginActivity = (PhoneCodeLoginActivity) obj;
                    View view = phoneCodeLoginActivity.codeEdit;
                    ((InputMethodManager) phoneCodeLoginActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (code.length() == 5) {
                        phoneCodeLoginActivity.showLoading();
                        PassportApi.getInstance();
                        String smsCode = phoneCodeLoginActivity.smsCode;
                        int psp = phoneCodeLoginActivity.psp;
                        int bpp = phoneCodeLoginActivity.bpp;
                        // The request's result goes to an ActionDispatcher in mode 3 bound to this
                        // activity.
                        ActionDispatcher actionDispatcher = new ActionDispatcher((Object) phoneCodeLoginActivity, 3);
                        // The body holds the typed code as validation, the activity's smsCode, the
                        // app name, the os, and psp and bpp converted to strings.
                        HashMap params = CommonHelper.mapOf("validation", code, "smsCode", smsCode);
                        params.put("app", AppConfig.appName);
                        params.put("os", "android");
                        params.put("psp", psp + "");
                        params.put("bpp", bpp + "");
                        PassportApi.request(40, params, actionDispatcher, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                String query = editable.toString();
                BrandFragment brandFragment = (BrandFragment) obj;
                // The clear icon shows only while there is text; the filter runs on every change,
                // including an empty query.
                brandFragment.cleanImg.setVisibility(TextUtils.isEmpty(query) ? 4 : 0);
                brandFragment.presenter.filterBrands(editable.toString());
                return;
        }
    }

    /**
     * Unused; all work happens in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
