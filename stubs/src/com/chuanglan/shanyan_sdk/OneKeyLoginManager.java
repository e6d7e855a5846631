// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the operators' number check can't be had here, so the auth page never opens: openLoginAuth reports "not available" to the app's OpenLoginAuthListener and the app goes to its own SMS login.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.a.b_2;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ShanYanUIConfig portraitConfig;
    private OneKeyLoginListener oneKeyLoginListener;
    private boolean authPageOpen;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return portraitConfig;
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.oneKeyLoginListener = loginListener;
        this.authPageOpen = false;
        final OpenLoginAuthListener listener = openListener;
        final b_2 code = b_2.NOT_AVAILABLE_CODE;
        final String result = resultJson(code);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getOpenLoginAuthStatus(code.a(), result);
                }
            }
        });
    }

    /** Taps the login button of the open auth page; with no page open there is nothing to tap. */
    public void performLoginClick() {
        if (!authPageOpen) {
            return;
        }
        final OneKeyLoginListener listener = oneKeyLoginListener;
        final b_2 code = b_2.NOT_AVAILABLE_CODE;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getOneKeyLoginStatus(code.a(), resultJson(code));
                }
            }
        });
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
        authPageOpen = false;
    }

    public void removeAllListener() {
        oneKeyLoginListener = null;
    }

    private static String resultJson(b_2 code) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", code.b());
            json.put("innerDesc", code.d());
            json.put("message", code.c());
        } catch (JSONException e) {
            // not reached with these plain values
        }
        return json.toString();
    }
}
