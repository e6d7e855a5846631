/*
 * Routes a checkbox toggle to one of two kinds of target, chosen by checkType. For values 0, 1 and
 * 2, the target is cast to AgreeViewGroup, and its checkCallBack, if set, receives the matching
 * type string ("privacy", "psp" or "bpp"). Any other value treats the target as a
 * ShanYanOneKeyActivity and reports the change to SdkState.actionListener. Every branch then
 * records the click with SensorsDataAutoTrackHelper, whether or not a listener was present.
 */
package privacy.agreement.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.dorlador.passport.view.AgreeViewGroup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import auth.SdkState;
import login.task.AuthPageListenerAdapter;

/**
 * 协议选中监听
 */

public final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged, so it must agree with the runtime type of target: 0
     * to 2 need an AgreeViewGroup, and anything else needs a ShanYanOneKeyActivity, or the cast
     * throws.
     */
    public final int checkType;
    public final KeyEvent.Callback target;

    public AgreeCheckListener(KeyEvent.Callback target, int checkType) {
        this.checkType = checkType;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (checkType) {
            case 0:
                AgreeChangeListener privacyListener = ((AgreeViewGroup) target).checkCallBack;
                if (privacyListener != null) {
                    privacyListener.onAgreementToggled("privacy", isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                break;
            case 1:
                AgreeChangeListener pspListener = ((AgreeViewGroup) target).checkCallBack;
                if (pspListener != null) {
                    pspListener.onAgreementToggled("psp", isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                break;
            case 2:
                AgreeChangeListener bppListener = ((AgreeViewGroup) target).checkCallBack;
                if (bppListener != null) {
                    bppListener.onAgreementToggled("bpp", isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                break;
            default:
                ShanYanOneKeyActivity oneKeyActivity = (ShanYanOneKeyActivity) target;
                // Checking calls d() and reports code 1, and unchecking calls a() and reports code
                // 0, both under action type 2.
                if (isChecked) {
                    oneKeyActivity.d();
                    // The adapter is read from static state on each toggle, so a null listener
                    // only skips the report while the activity call still runs.
                    AuthPageListenerAdapter listener = SdkState.actionListener;
                    if (listener != null) {
                        listener.setAuthPageActionListener(2, 1, "选中协议复选框");
                    }
                } else {
                    oneKeyActivity.a();
                    AuthPageListenerAdapter listener = SdkState.actionListener;
                    if (listener != null) {
                        listener.setAuthPageActionListener(2, 0, "取消选中协议复选框");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }
    
}
