/*
 * A verification code input row made of an edit field, a clear button and a send-code text that
 * also serves as a countdown. Tapping the send text only notifies sendListener. startCountdown is
 * a separate call, so the send text stays clickable until something calls it, after which it turns
 * grey and is disabled while CountDownButton runs.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.message.FieldTextWatcher;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import verify.SendCodeListener;

public class VerificationCodeView extends LinearLayout implements
        OnClickListener {

    public EditText codeEdit;
    public CountDownButton countDownTimer;

    public VerificationCodeView(Context context) {
        super(context);

        initViews();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VerificationCodeView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ImageView  clearButton;
    public TextView   sendCodeView;
    public SendCodeListener sendListener;

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.code_view, this);

        codeEdit = (EditText) view.findViewById(R.id.edt_code);
        clearButton = (ImageView) view.findViewById(R.id.iv_clean_new_code_id);
        sendCodeView = (TextView) view.findViewById(R.id.tv_code_auth);
        TextView codeView = sendCodeView;
        int normalColor = Color.rgb(255, 255, 255);
        // Countdown length and step in milliseconds, which gives 60 steps of one second.
        CountDownButton timer = new CountDownButton(60000L, 1000L);
        timer.textView = codeView;
        // The timer keeps the send view along with white as its text color.
        timer.textColor = normalColor;
        this.countDownTimer = timer;
        codeView.setTextColor(Color.WHITE);


        clearButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);

        sendCodeView.setOnClickListener(this);

        codeEdit.addTextChangedListener(new FieldTextWatcher(this, 2));
    }

    public final void startCountdown() {
        // The send view turns grey and stops taking clicks before the timer starts, so further
        // taps no longer reach onClick.
        int disabledColor = Color.parseColor("#d6d6d6");
        View targetView = this.countDownTimer.textView;
        targetView.setBackgroundColor(disabledColor);
        targetView.setClickable(false);
        this.countDownTimer.start();
    }

    public String getContent() {
        // Returns the raw text without trimming, and an empty string when nothing was typed.
        return this.codeEdit.getText().toString();
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_code_auth) {
            // Without a listener, the tap sends nothing but is still tracked.
            if (this.sendListener != null) {
                this.sendListener.onSendCode();
            }
        } else if (id == R.id.iv_clean_new_code_id) {
            // Clearing the text also fires the text watcher added in initViews.
            this.codeEdit.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSendListener(SendCodeListener sendListener) {
        this.sendListener = sendListener;
    }

}
