// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the look of the auth page, built with its Builder; keeps every value set.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {

    private String navText;
    private boolean logoHidden;
    private int numFieldOffsetX;
    private int numFieldOffsetY;
    private int numberColor;
    private int numberSize;
    private int sloganOffsetY;
    private int sloganOffsetX;
    private int sloganTextSize;
    private int sloganTextColor;
    private Drawable checkedImg;
    private Drawable uncheckedImg;
    private int checkBoxWidth;
    private int checkBoxHeight;
    private int checkBoxOffsetX;
    private int checkBoxOffsetY;
    private int checkBoxMarginLeft;
    private int checkBoxMarginTop;
    private int checkBoxMarginRight;
    private int checkBoxMarginBottom;
    private int logBtnOffsetY;
    private Drawable logBtnImg;
    private int logBtnHeight;
    private int logBtnWidth;
    private String logBtnText = "本机号码一键登录";
    private int logBtnTextColor;
    private int privacyOffsetY;
    private int privacyOffsetX;
    private boolean privacyOffsetGravityLeft;
    private int privacyTextSize;
    private boolean privacyState;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    private boolean privacySmhHidden;
    private boolean operatorPrivacyAtLast;
    private String privacyCustomToastText;
    private Toast privacyCustomToast;
    private boolean privacyToastHidden;
    private boolean privacyNameUnderline;
    private boolean privacyActivityEnabled = true;
    private boolean privacyStatusBarHidden;
    private boolean privacyLightColor;
    private int privacyStatusBarColor = -1;
    private boolean privacyVirtualKeyTransparent;
    private String privacyTextStart;
    private String privacyTextAnd1;
    private String privacyTextAnd2;
    private String privacyTextAnd3;
    private String privacyTextEnd;
    private final List<CLCustomViewSetting> customViews = new ArrayList<>();

    private ShanYanUIConfig(Builder builder) {
        this.navText = builder.navText;
        this.logoHidden = builder.logoHidden;
        this.numFieldOffsetX = builder.numFieldOffsetX;
        this.numFieldOffsetY = builder.numFieldOffsetY;
        this.numberColor = builder.numberColor;
        this.numberSize = builder.numberSize;
        this.sloganOffsetY = builder.sloganOffsetY;
        this.sloganOffsetX = builder.sloganOffsetX;
        this.sloganTextSize = builder.sloganTextSize;
        this.sloganTextColor = builder.sloganTextColor;
        this.checkedImg = builder.checkedImg;
        this.uncheckedImg = builder.uncheckedImg;
        this.checkBoxWidth = builder.checkBoxWidth;
        this.checkBoxHeight = builder.checkBoxHeight;
        this.checkBoxOffsetX = builder.checkBoxOffsetX;
        this.checkBoxOffsetY = builder.checkBoxOffsetY;
        this.checkBoxMarginLeft = builder.checkBoxMarginLeft;
        this.checkBoxMarginTop = builder.checkBoxMarginTop;
        this.checkBoxMarginRight = builder.checkBoxMarginRight;
        this.checkBoxMarginBottom = builder.checkBoxMarginBottom;
        this.logBtnOffsetY = builder.logBtnOffsetY;
        this.logBtnImg = builder.logBtnImg;
        this.logBtnHeight = builder.logBtnHeight;
        this.logBtnWidth = builder.logBtnWidth;
        this.logBtnText = builder.logBtnText;
        this.logBtnTextColor = builder.logBtnTextColor;
        this.privacyOffsetY = builder.privacyOffsetY;
        this.privacyOffsetX = builder.privacyOffsetX;
        this.privacyOffsetGravityLeft = builder.privacyOffsetGravityLeft;
        this.privacyTextSize = builder.privacyTextSize;
        this.privacyState = builder.privacyState;
        this.privacyBaseColor = builder.privacyBaseColor;
        this.privacyLinkColor = builder.privacyLinkColor;
        this.privacyOneName = builder.privacyOneName;
        this.privacyOneUrl = builder.privacyOneUrl;
        this.privacyTwoName = builder.privacyTwoName;
        this.privacyTwoUrl = builder.privacyTwoUrl;
        this.privacySmhHidden = builder.privacySmhHidden;
        this.operatorPrivacyAtLast = builder.operatorPrivacyAtLast;
        this.privacyCustomToastText = builder.privacyCustomToastText;
        this.privacyCustomToast = builder.privacyCustomToast;
        this.privacyToastHidden = builder.privacyToastHidden;
        this.privacyNameUnderline = builder.privacyNameUnderline;
        this.privacyActivityEnabled = builder.privacyActivityEnabled;
        this.privacyStatusBarHidden = builder.privacyStatusBarHidden;
        this.privacyLightColor = builder.privacyLightColor;
        this.privacyStatusBarColor = builder.privacyStatusBarColor;
        this.privacyVirtualKeyTransparent = builder.privacyVirtualKeyTransparent;
        this.privacyTextStart = builder.privacyTextStart;
        this.privacyTextAnd1 = builder.privacyTextAnd1;
        this.privacyTextAnd2 = builder.privacyTextAnd2;
        this.privacyTextAnd3 = builder.privacyTextAnd3;
        this.privacyTextEnd = builder.privacyTextEnd;
        this.customViews.addAll(builder.customViews);
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public String getPrivacyCustomToastText() {
        return privacyCustomToastText;
    }

    public Toast getPrivacyCustomToast() {
        return privacyCustomToast;
    }

    public boolean isPrivacyToastHidden() {
        return privacyToastHidden;
    }

    public boolean isPrivacyNameUnderline() {
        return privacyNameUnderline;
    }

    public boolean isPrivacyActivityEnabled() {
        return privacyActivityEnabled;
    }

    public boolean isPrivacyStatusBarHidden() {
        return privacyStatusBarHidden;
    }

    public boolean isPrivacyLightColor() {
        return privacyLightColor;
    }

    public int getPrivacyStatusBarColor() {
        return privacyStatusBarColor;
    }

    public boolean isPrivacyVirtualKeyTransparent() {
        return privacyVirtualKeyTransparent;
    }

    /** Names of the app's own privacy documents, in order. */
    public String[] getPrivacyTitleArray() {
        List<String> names = new ArrayList<>();
        if (privacyOneName != null) {
            names.add(privacyOneName);
        }
        if (privacyTwoName != null) {
            names.add(privacyTwoName);
        }
        return names.toArray(new String[0]);
    }

    public List<CLCustomViewSetting> getCustomViews() {
        return customViews;
    }

    public static class Builder {

        private String navText;
        private boolean logoHidden;
        private int numFieldOffsetX;
        private int numFieldOffsetY;
        private int numberColor;
        private int numberSize;
        private int sloganOffsetY;
        private int sloganOffsetX;
        private int sloganTextSize;
        private int sloganTextColor;
        private Drawable checkedImg;
        private Drawable uncheckedImg;
        private int checkBoxWidth;
        private int checkBoxHeight;
        private int checkBoxOffsetX;
        private int checkBoxOffsetY;
        private int checkBoxMarginLeft;
        private int checkBoxMarginTop;
        private int checkBoxMarginRight;
        private int checkBoxMarginBottom;
        private int logBtnOffsetY;
        private Drawable logBtnImg;
        private int logBtnHeight;
        private int logBtnWidth;
        private String logBtnText = "本机号码一键登录";
        private int logBtnTextColor;
        private int privacyOffsetY;
        private int privacyOffsetX;
        private boolean privacyOffsetGravityLeft;
        private int privacyTextSize;
        private boolean privacyState;
        private int privacyBaseColor;
        private int privacyLinkColor;
        private String privacyOneName;
        private String privacyOneUrl;
        private String privacyTwoName;
        private String privacyTwoUrl;
        private boolean privacySmhHidden;
        private boolean operatorPrivacyAtLast;
        private String privacyCustomToastText;
        private Toast privacyCustomToast;
        private boolean privacyToastHidden;
        private boolean privacyNameUnderline;
        private boolean privacyActivityEnabled = true;
        private boolean privacyStatusBarHidden;
        private boolean privacyLightColor;
        private int privacyStatusBarColor = -1;
        private boolean privacyVirtualKeyTransparent;
        private String privacyTextStart;
        private String privacyTextAnd1;
        private String privacyTextAnd2;
        private String privacyTextAnd3;
        private String privacyTextEnd;
        private final List<CLCustomViewSetting> customViews = new ArrayList<>();

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setNumFieldOffsetX(int numFieldOffsetX) {
            this.numFieldOffsetX = numFieldOffsetX;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            this.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganOffsetX(int sloganOffsetX) {
            this.sloganOffsetX = sloganOffsetX;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            this.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            this.checkedImg = checkedImg;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            this.uncheckedImg = uncheckedImg;
            return this;
        }

        public Builder setCheckBoxWH(int checkBoxWidth, int checkBoxHeight) {
            this.checkBoxWidth = checkBoxWidth;
            this.checkBoxHeight = checkBoxHeight;
            return this;
        }

        public Builder setcheckBoxOffsetXY(int checkBoxOffsetX, int checkBoxOffsetY) {
            this.checkBoxOffsetX = checkBoxOffsetX;
            this.checkBoxOffsetY = checkBoxOffsetY;
            return this;
        }

        public Builder setCheckBoxMargin(int checkBoxMarginLeft, int checkBoxMarginTop, int checkBoxMarginRight, int checkBoxMarginBottom) {
            this.checkBoxMarginLeft = checkBoxMarginLeft;
            this.checkBoxMarginTop = checkBoxMarginTop;
            this.checkBoxMarginRight = checkBoxMarginRight;
            this.checkBoxMarginBottom = checkBoxMarginBottom;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            this.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }

        public Builder setPrivacyOffsetX(int privacyOffsetX) {
            this.privacyOffsetX = privacyOffsetX;
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean privacyOffsetGravityLeft) {
            this.privacyOffsetGravityLeft = privacyOffsetGravityLeft;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyLinkColor) {
            this.privacyBaseColor = privacyBaseColor;
            this.privacyLinkColor = privacyLinkColor;
            return this;
        }

        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            this.privacyOneName = privacyOneName;
            this.privacyOneUrl = privacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            this.privacyTwoName = privacyTwoName;
            this.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        public Builder setPrivacySmhHidden(boolean privacySmhHidden) {
            this.privacySmhHidden = privacySmhHidden;
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean operatorPrivacyAtLast) {
            this.operatorPrivacyAtLast = operatorPrivacyAtLast;
            return this;
        }

        public Builder setPrivacyCustomToastText(String privacyCustomToastText) {
            this.privacyCustomToastText = privacyCustomToastText;
            return this;
        }

        public Builder setPrivacyText(String privacyTextStart, String privacyTextAnd1, String privacyTextAnd2, String privacyTextAnd3, String privacyTextEnd) {
            this.privacyTextStart = privacyTextStart;
            this.privacyTextAnd1 = privacyTextAnd1;
            this.privacyTextAnd2 = privacyTextAnd2;
            this.privacyTextAnd3 = privacyTextAnd3;
            this.privacyTextEnd = privacyTextEnd;
            return this;
        }

        /** Adds a view shown on the auth page; finish closes the page on a tap, listener hears the tap. */
        public Builder addCustomView(View view, boolean finish, boolean landscape, ShanYanCustomInterface listener) {
            CLCustomViewSetting setting = new CLCustomViewSetting();
            setting.setView(view);
            setting.setFinish(finish);
            setting.setShanYanCustomInterface(listener);
            customViews.add(setting);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
