/*
 * Runs one runtime permission request described by the static PermissionHelper.instance, which
 * must be set before launch; without it the activity logs and finishes. It either hands a
 * rationale to the helper's pending callback or calls requestPermissions with the helper's
 * requestList, and on the result it refreshes the helper's states and notifies it. Finishing after
 * a rationale, an empty list, a result or a touch skips the transition animation and resets
 * PermissionHelper.requesting to false.
 */
package com.brilavo.tdframework.utils.permission;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.inputmethod.RationaleCallbackHolder;

import com.braneza.voguemini.R;

import app.parcel.AsyncTask2;

import java.util.ArrayList;
import java.util.Iterator;

import app.passport.PassportManager;

import permission.PermissionCallback;
import permission.PermissionHelper;

@RequiresApi(api = Build.VERSION_CODES.M)
public class PermissionUtils$PermissionActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Fills the explanation panel from rationaleInfo, with first in the title before a fixed
     * suffix and second as the body. The early returns cover a missing rationale and an activity
     * that is already finishing or destroyed, which a delayed call can meet.
     */
    public static void showPermissionInfo(PermissionUtils$PermissionActivity permissionActivity) {
        if (PermissionHelper.instance.rationaleInfo == null) return;
        if (permissionActivity.isDestroyed() || permissionActivity.isFinishing()) {
            return;
        }

        permissionActivity.findViewById(R.id.permission_layout).setVisibility(View.VISIBLE);
        TextView tvTitle = permissionActivity.findViewById(R.id.permission_title);
        TextView tvInfo = permissionActivity.findViewById(R.id.permission_info);
        tvTitle.setText((String) PermissionHelper.instance.rationaleInfo.first + "权限使用说明");
        tvInfo.setText((String) PermissionHelper.instance.rationaleInfo.second);
    }

    /**
     * Any touch that reaches the activity closes it and consumes the event without notifying the
     * helper of a result.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 用户触摸时关闭掉自己
        finish();
        overridePendingTransition(0, 0);
        PermissionHelper.requesting = false;
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (PermissionHelper.instance == null) {
            super.onCreate(savedInstanceState);
            Log.e("PermissionUtils", "request permissions failed");
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        // 有需要解释的权限时，交给回调展示说明，本次不再直接申请
        PermissionHelper helper = PermissionHelper.instance;
        boolean handleRationale = false;
        // Only the first permission that needs an explanation matters. Its states are refreshed,
        // an object built from the helper is attached to the callback, and no request is made this
        // time.
        if (helper.nextCallback != null) {
            Iterator<String> iterator = helper.requestList.iterator();
            while (iterator.hasNext()) {
                if (!shouldShowRequestPermissionRationale(iterator.next())) {
                    continue;
                }
                helper.checkPermissions(this);
                RationaleCallbackHolder listener = helper.nextCallback;
                PassportManager retry = new PassportManager(helper, 17);
                Log.e("addRemind", "rationale");
                listener.callback.attach(retry);
                handleRationale = true;
                break;
            }
            // Cleared whether or not a rationale was found, so the callback is offered once and a
            // later launch goes straight to the request unless it is set again.
            helper.nextCallback = null;
        }
        if (handleRationale) {
            finish();
            overridePendingTransition(0, 0);
            PermissionHelper.requesting = false;
            return;
        }

        ArrayList<String> permissions = PermissionHelper.instance.requestList;
        // An empty list finishes at once, while a null list skips the request but still sets the
        // layout below.
        if (permissions != null) {
            int length = permissions.size();
            if (length <= 0) {
                finish();
                overridePendingTransition(0, 0);
                PermissionHelper.requesting = false;
                return;
            }
            requestPermissions((String[]) PermissionHelper.instance.requestList.toArray(new String[length]), 1);
        }
        setContentView(R.layout.premission_info_layout);
        Log.e("permission_str", "onCreate: " + PermissionHelper.instance.requestList);
        findViewById(R.id.permission_layout).postDelayed(new AsyncTask2(this, 27), 300L);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionHelper.instance == null) {
            finish();
            return;
        }
        // The request code and arrays are ignored; the helper re-reads the states itself before
        // notifying.
        PermissionHelper.instance.checkPermissions(this);
        PermissionHelper.instance.notifyResult();
        finish();
        overridePendingTransition(0, 0);
        PermissionHelper.requesting = false;
    }
}
