/*
 * Handles a tap on a push notification by reading the push payload from the launching intent,
 * passing its n_extras string to PushManager, reporting the open to JPush, and then closing
 * itself. getPushContent supplies the payload to initViews, preferring the intent's data URI over
 * the JMessageExtra extra.
 */
package com.braneza.voguemini.activity.openApp;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.PushManager;

import org.json.JSONObject;

public class PushClickActivity extends BaseActivity {

    public final String tag = "JPushHelper";

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_click;
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initViews() {
        // With no payload, the page closes at once only when other activities sit below it in the
        // task; as the task root it goes on, skips parsing and still finishes below.
        if (TextUtils.isEmpty(getPushContent()) && !isTaskRoot()) {
            Log.e("==data==", "PushClickActivity should close");
            finish();
            return;
        }
        Log.e(tag, "用户点击打开了通知");
        String msgContent = getPushContent();
        if (!TextUtils.isEmpty(msgContent)) {
            try {
                JSONObject pushData = new JSONObject(msgContent);
                String msgId = pushData.optString("msg_id");
                // A missing rom_type gives 0, and the int is narrowed to a byte for the report
                // call.
                byte romType = (byte) pushData.optInt("rom_type");
                String msgExtras = pushData.optString("n_extras");
                Log.e(tag, "msg extras is " + msgExtras);
                PushManager.getInstance().onPushSkipped(this, 0L, msgExtras);
                JPushInterface.reportNotificationOpened(this, msgId, romType);
            } catch (Exception e) {
                Log.e(tag, "parse notification error");
            }
        }
        // 不要忘记关闭本页面
        finish();
    }

    public String getPushContent() {
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        // The extra is read only when the data URI is absent or its string is empty.
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.e(tag, "msg content is " + data);
        return data;
    }
}
