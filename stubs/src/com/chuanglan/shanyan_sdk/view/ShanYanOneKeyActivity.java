// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the auth page, with its parts under the names the app uses: b the login button, C the tries so far, d this page as context, e the look, m the custom buttons, n the custom view being handled, p the agreement box, r the loading view, u/v/w timings, y the operator, D the custom view settings, E and F where page and token failures are reported. One-key login can't be had here, so the page reports that it can't open and closes.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.a.b_2;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.ArrayList;

import app.login2.CustomViewConfig;

public class ShanYanOneKeyActivity extends Activity {

    /** Where the page reports that it could not open. */
    public interface PageListener {
        void openPageFailed(int code, int innerCode, String message, String desc, String operator, long startTime,
                            long processStartTime, long endTime);
    }

    /** Where the page reports that no token was got. */
    public interface TokenListener {
        void getTokenFailed(int code, int innerCode, String message, String desc, String operator, long startTime,
                            long processStartTime, long endTime);
    }

    public Button b;
    public int C;
    public Context d;
    public ShanYanUIConfig e;
    public ArrayList m = new ArrayList();
    public CustomViewConfig n;
    public CheckBox p;
    public View r;
    public long u;
    public long v;
    public long w;
    public String y = "Unknown_Operator";
    public ArrayList D = new ArrayList();
    public PageListener E;
    public TokenListener F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = this;
        e = OneKeyLoginManager.getInstance().getAuthThemeConfig();
        w = System.currentTimeMillis();
        u = android.os.SystemClock.uptimeMillis();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        p = new CheckBox(this);
        b = new Button(this);
        b.setText(e != null ? e.getLogBtnText() : "本机号码一键登录");
        r = new ProgressBar(this);
        r.setVisibility(View.GONE);
        root.addView(p);
        root.addView(b);
        root.addView(r);
        setContentView(root);
        v = android.os.SystemClock.uptimeMillis();
        b_2 code = b_2.NOT_AVAILABLE_CODE;
        if (E != null) {
            E.openPageFailed(code.a(), code.b(), code.c(), code.d(), y, w, u, v);
        }
        finish();
    }

    /** The agreement box was unticked. */
    public void a() {
    }

    /** The agreement box was ticked. */
    public void d() {
    }

}
