/*
 * Shows a blocking notice about updated terms in which the two bracketed document titles are
 * clickable spans, with agree and cancel buttons handled by PrivacyAgreeListener. Back presses are
 * swallowed until AppBootstrap.privacyAgreed is set, so one of the buttons has to be used.
 */
package com.braneza.voguemini.activity.privacy;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.privacy.PrivacyAgreeListener;
import app.privacy.PrivacyLinkSpan;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;

import app.bootstrap.AppBootstrap;

public class PrivacyActivity extends BaseActivity {

    public final String privacyText = "我们更新了《用户服务协议》和《隐私政策》，如果您继续使用Modeva，即表示您同意接受更新的协议及隐私政策。\n您也可以在“我的”中查看协议详情";
    public TextView contentView;
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onBackPressed() {
        // While the flag is false the back key does nothing, so the notice cannot be dismissed
        // that way.
        if (!AppBootstrap.privacyAgreed) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void bindListeners() {
        findViewById(R.id.privacy_ok).setOnClickListener(new PrivacyAgreeListener(this, 0));
        findViewById(R.id.privacy_cancel).setOnClickListener(new PrivacyAgreeListener(this, 1));
    }

    @Override
    public final void initViews() {
        contentView = (TextView) findViewById(R.id.privacy_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(privacyText);
        // Index 5 to 13 covers the first bracketed title including both brackets; 14 to 20 covers
        // the second, skipping the joining character at 13.
        builder.setSpan(new PrivacyLinkSpan(this, 0), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyLinkSpan(this, 1), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(builder);
        // Alpha 00 makes the tap highlight invisible.
        contentView.setHighlightColor(Color.parseColor("#00ffffff"));
        // 设置点击事件，不设置文本点击事件不生效
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void finish() {
        super.finish();
        // Passes 0 for both the enter and exit animations.
        overrideTransition(0, 0);
    }

    /**
     * Empty on purpose: no super call, so the base window setup is skipped for this screen.
     */
    @Override
    public final void initWindow() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy;
    }
    
}
