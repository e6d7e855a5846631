/*
 * Collects a contact and a feedback text and sends them through a SettingsModel. On submit, both
 * fields must be non-empty and the network must be up, and submitAllowed blocks a second send
 * until the model calls back through onStateChanged or through onProgress with tag 11. Leaving
 * with any text typed, by the close control or the back key, first asks for confirmation in a
 * dialog. A gesture detector fed from dispatchTouchEvent handles swipe back, and the privacy
 * screen opens at start while the agreement is not accepted.
 */
package com.braneza.voguemini.activity.setting;

import app.bootstrap.AppBootstrap;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.viewer.MultiGestureListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import player.callback.StateCallback;

import app.model.SettingsModel;

import app.crypto.AppHelper;

import app.navigation.SkipHelper;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.eventbus.EventSubscribe;

import app.config4.AppConstants;

import app.ui.listeners.FeedbackTextWatcher;

import app.ui.listeners.DialogDismissClickListener;

import app.message.ClickHandler;

import app.network.NetworkUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, StateCallback{

    /**
     * updateSubmitButton uses the clickable style only when both flags are true.
     */
    public boolean emailFilled = false;
    public boolean contentFilled = false;

    /**
     * One eighth of the screen width, using integer division; a width of 1080 gives 135.
     */
    public int itemSize;
    public LinearLayout closeButton;
    public EditText emailInput;
    public EditText contentInput;
    public Button submitButton;
    public SettingsModel feedbackLoader;
    /**
     * Cleared when a send starts and set again when the model reports back. While it is false,
     * further submit taps send nothing.
     */
    public boolean submitAllowed = true;
    public GestureDetector gestureDetector;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void bindListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        // 关闭设置
        closeButton = (LinearLayout) findViewById(R.id.feedback_close);
        emailInput = (EditText) findViewById(R.id.feedback_email);
        contentInput = (EditText) findViewById(R.id.feedback_content);
        submitButton = (Button) findViewById(R.id.feedback_submit);

        // The two watchers differ only in their second argument: 0 for the email field and 1 for
        // the content field.
        emailInput.addTextChangedListener(new FeedbackTextWatcher(this, 0));
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this, 1));
        // A tap on the root view hides the keyboard; see the rootview_feedback case in onClick.
        findViewById(R.id.rootview_feedback).setOnClickListener(this);


        // Without a network the screen still opens; the toast is only a warning.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper toast = new ToastHelper(this, "网络不好，请检查网络：）");
            toast.setCenterGravity();
            toast.showToast();
        }

        feedbackLoader = new SettingsModel(this);
        feedbackLoader.callback = this;
        // Computed once here; later changes to the screen width are not picked up.
        itemSize = AppHelper.getScreenWidth()/8;

        //手势，滑动，返回上一级页面
        gestureDetector = new GestureDetector(new MultiGestureListener(FeedbackActivity.this, 4));
        Intent intent = new Intent(this,SettingPrivacyActivity.class);
        // The privacy screen is launched only while the current agreement is not accepted.
        if (!AppBootstrap.privacyAgreed) {
            SkipHelper.launchIntent(this,0 ,intent);
        }
    }



    @Override
    public final boolean isSwipeBackEnabled() {
        // Always true, so swipe back stays on for this screen.
        return true;
    }

    /**
     * 提交按钮
     */
    public final void updateSubmitButton() {
        // The two states differ only in background and text colour. The button stays clickable in
        // both, so the checks in onClick decide what a tap does.
        if (contentFilled && emailFilled) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.login_btn_clickable);
            submitButton.setTextColor(Color.parseColor("#5e5e5e"));
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.login_btn_normal);
            submitButton.setTextColor(Color.parseColor("#7fffffff"));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both fields are read once before the switch, so every case sees the same values.
        String strEmail = emailInput.getText().toString();
        String strContent = contentInput.getText().toString();
        switch (view.getId()){
            case R.id.feedback_close:
                // With both fields empty the screen closes at once; otherwise the discard dialog
                // asks first.
                if (strContent.length() <= 0 && strEmail.length() <= 0) {
                    finish();
                } else
                    showDiscardDialog();
                break;
            case R.id.feedback_submit:

                TrackEvent trackEvent = new TrackEvent();
                trackEvent.tag = "点击";
                trackEvent.page = "我的";
                trackEvent.eventName = "发表";
                trackEvent.label = "发表";
                trackEvent.properties.put("事件", "点击");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);

                // The checks run in order. With both fields empty, only the contact message
                // appears, because the email branch is tested before the content branch.
                if (strEmail.length() > 0 && strContent.length() > 0) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastHelper toast = new ToastHelper(this, "网络不好，请检查网络：）");
                        toast.setCenterGravity();
                        toast.showToast();
                    } else if (submitAllowed) {
                        // Cleared before the send, so a second tap while the request is running
                        // does nothing.
                        submitAllowed = false;
                        feedbackLoader.sendFeedback(AppConstants.imageQualityLow, strEmail, strContent);
                    }
                } else if (strEmail.length() <= 0) {
                    ToastHelper toast = new ToastHelper(FeedbackActivity.this, "联系方式不可为空！");
                    toast.setCenterGravity();
                    toast.showToast();
                } else if (strContent.length() <= 0) {
                    ToastHelper toast = new ToastHelper(FeedbackActivity.this, "意见内容不可为空！");
                    toast.setCenterGravity();
                    toast.showToast();
                }
                break;
            case R.id.rootview_feedback:
                // Hides the keyboard using this view's window token; the flag 0 means no extra
                // hide options.
                InputMethodManager inputMethodManager =  (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onStateChanged(int state) {
        // Any state change from the model allows another submit, which also covers a failed send.
        submitAllowed = true;
    }

    @Override
    public final void onVisibilityChanged(int tag, boolean complete) {

    }

    @Override
    public final void onProgress(int tag) {
        // Only tag 11 is handled. It re-enables submit, records the success event, shows a toast
        // and closes the screen; other tags are ignored.
        switch (tag) {
            case 11:
                submitAllowed = true;

                TrackEvent trackEvent = new TrackEvent();
                trackEvent.tag = "标识";
                trackEvent.page = "我的";
                trackEvent.eventName = "发表意见成功";
                trackEvent.label = "发表意见成功";
                trackEvent.properties.put("事件", "标识");
                trackEvent.properties.put("栏目", "我的");
                EventTracker.track(trackEvent);

                ToastHelper toast = new ToastHelper(FeedbackActivity.this, "反馈成功。（欢迎给我们多多吐槽）");
                toast.setCenterGravity();
                toast.showToast();

                super.finish();
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never runs. It
        // follows the same rule as the close control: close only when both fields are empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String strContent = contentInput.getText().toString();
            String strEmail = emailInput.getText().toString();
            if (strContent.length() <= 0 && strEmail.length() <= 0) {
                super.finish();
            } else {
                showDiscardDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public final void showDiscardDialog() {

        //创建对话框
        final Dialog dialog = new Dialog(this, R.style.dialog);

        //布局
        View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        // The dialog is shown before its content is set. The findViewById calls below work only
        // after setContentView, which is why they come after it.
        dialog.show();
        dialog.setContentView(view);

        //重要：使得dialog在视图中垂直水平居中
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // Tapping outside does not dismiss the dialog; only its two buttons act.
        dialog.setCanceledOnTouchOutside(false);
        //设置内容
        TextView titleTxt = (TextView) dialog.findViewById(R.id.dialog_content);
        titleTxt.setText("返回将清除所输入的内容");

        //获取两个按钮
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.dialog_confirm);

        confirm.setText("确认");

        //cancel为退出时
        cancel.setVisibility(View.VISIBLE);

        //取消消失
        cancel.setOnClickListener(new DialogDismissClickListener(dialog, 0));

        // Confirm is handled by a ClickHandler given this activity and 5.
        confirm.setOnClickListener(new ClickHandler(this, 5));
    }
    @Override
    public final void onPause() {
        // Records the page end before super.onPause, using the same string as the start event in
        // onResume.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_feedback_title);
        EventTracker.track(trackEvent);

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.str_feedback_title);
        EventTracker.track(trackEvent);
    }

    /**
     * Invoked by the app's event bus for a BaseEvent; it closes the screen whatever the event
     * holds.
     */
    @EventSubscribe
    public void onSettingPrivacy(BaseEvent event){
        this.finish();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector recognises a gesture, the event is turned into a cancel before normal
        // dispatch. Child views then drop the touch they started instead of acting on it.
        if(gestureDetector.onTouchEvent(ev)){
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }




}
