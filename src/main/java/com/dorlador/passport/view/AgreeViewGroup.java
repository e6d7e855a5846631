/*
 * Vertical group of three AgreeView rows located by id after XML inflation: the first shows the
 * service agreement and privacy policy text with two clickable spans, the second a data-sharing
 * consent, the third a marketing consent. Each row's checkbox gets an AgreeCheckListener indexed 0
 * to 2, and callers register a change callback and a privacy click handler and read all states
 * through getCheckStateMap.
 */
package com.dorlador.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.braneza.voguemini.R;
import com.braneza.voguemini.utils.helper.SpanItem;

import java.util.HashMap;

import privacy.agreement.ui.AgreeChangeListener;
import privacy.agreement.ui.AgreeCheckListener;
import privacy.agreement.ui.AgreementSpan;
import app.helper.ActionDispatcher;

/**
 * Agree View node
 */
public class AgreeViewGroup extends LinearLayout {

    public static final int DEFAULT_STATE = 0;
    public final String TAG = "AgreeViewGroup";
    public final String userAgreementText = "我已充分阅读、理解并同意《用户服务协议》及《隐私政策》";
    public final String shareInfoText = "我同意ZENITHhub与授权服务商共享我的个人信息";
    public final String marketingText = "我希望ZENITHhub通过我的联系方式与我分享未来ZENITH相关活动及资讯信息";
    public final HashMap checkStates = new HashMap();
    public AgreeView privacyView;
    public AgreeView pspView;
    public AgreeView bppView;
    public View hintView;
    public ActionDispatcher privacyClickListener;
    public AgreeChangeListener checkCallBack;

    public AgreeViewGroup(Context context) {
        super(context);
    }

    public AgreeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgreeViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rewrites the keys privacy, psp and bpp from the current checkboxes and returns the same
     * shared map on each call, so a map kept from an earlier call is overwritten; onFinishInflate
     * must have run first.
     */
    public HashMap<String, Boolean> getCheckStateMap() {
        checkStates.put("privacy", privacyView.getCheckState());
        checkStates.put("psp", pspView.getCheckState());
        checkStates.put("bpp", bppView.getCheckState());
        return checkStates;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Log.e(TAG, "onFinishInflate: ");
        privacyView = findViewById(R.id.agree_one);
        pspView = findViewById(R.id.agree_two);
        bppView = findViewById(R.id.agree_three);
        hintView = findViewById(R.id.agree_hint);

        // In the 27-character text, 12 to 20 covers 《用户服务协议》 (indices 12 to 19) and 21 to 27
        // covers 《隐私政策》, so these offsets must change whenever the text does.
        privacyView.setClickableText(userAgreementText,
                //用户服务协议
                new SpanItem(12, 20, new AgreementSpan(this, 0)),
                //隐私政策
                new SpanItem(21, 27, new AgreementSpan(this, 1)));

        pspView.setClickableText(shareInfoText);

        bppView.setClickableText(marketingText);

        privacyView.setChangeListener(new AgreeCheckListener(this, 0));
        pspView.setChangeListener(new AgreeCheckListener(this, 1));
        bppView.setChangeListener(new AgreeCheckListener(this, 2));

    }

    /**
     * Applies one background selector to all three checkboxes.
     */
    public void setCheckBoxSelector(int selectorRes) {
        privacyView.setCheckBoxSelector(selectorRes);
        pspView.setCheckBoxSelector(selectorRes);
        bppView.setCheckBoxSelector(selectorRes);
    }

    public void setCheckCallBack(AgreeChangeListener checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    public void setClickPrivacy(ActionDispatcher clickPrivacy) {
        this.privacyClickListener = clickPrivacy;
    }


}
