// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): the look of the auth page, built with its Builder; keeps every value set.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds how the one-key auth page should look, as set through the nested Builder, whose build
 * copies its fields into a new config. Only the login button text, the two privacy names, the
 * privacy toast text and the custom views are taken from the setters. Every other Builder setter
 * returns the builder unchanged. The custom toast and the privacy flags and colours have no setter
 * here, so they keep their defaults.
 */
public class ShanYanUIConfig {

    private String logBtnText = "本机号码一键登录";
    private String privacyOneName;
    private String privacyTwoName;
    private String privacyCustomToastText;
    private Toast privacyCustomToast;
    private boolean privacyToastHidden;
    private boolean privacyNameUnderline;
    private boolean privacyActivityEnabled = true;
    private boolean privacyStatusBarHidden;
    private boolean privacyLightColor;
    private int privacyStatusBarColor = -1;
    private boolean privacyVirtualKeyTransparent;
    private final List<CLCustomViewSetting> customViews = new ArrayList<>();

    private ShanYanUIConfig(Builder builder) {
        this.logBtnText = builder.logBtnText;
        this.privacyOneName = builder.privacyOneName;
        this.privacyTwoName = builder.privacyTwoName;
        this.privacyCustomToastText = builder.privacyCustomToastText;
        this.privacyCustomToast = builder.privacyCustomToast;
        this.privacyToastHidden = builder.privacyToastHidden;
        this.privacyNameUnderline = builder.privacyNameUnderline;
        this.privacyActivityEnabled = builder.privacyActivityEnabled;
        this.privacyStatusBarHidden = builder.privacyStatusBarHidden;
        this.privacyLightColor = builder.privacyLightColor;
        this.privacyStatusBarColor = builder.privacyStatusBarColor;
        this.privacyVirtualKeyTransparent = builder.privacyVirtualKeyTransparent;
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

    public static class Builder {

        private String logBtnText = "本机号码一键登录";
        private String privacyOneName;
        private String privacyTwoName;
        private String privacyCustomToastText;
        private Toast privacyCustomToast;
        private boolean privacyToastHidden;
        private boolean privacyNameUnderline;
        private boolean privacyActivityEnabled = true;
        private boolean privacyStatusBarHidden;
        private boolean privacyLightColor;
        private int privacyStatusBarColor = -1;
        private boolean privacyVirtualKeyTransparent;
        private final List<CLCustomViewSetting> customViews = new ArrayList<>();

        /**
         * Like most setters of this stub's Builder, this one ignores its argument and only returns
         * the builder, while the SDK's builder keeps the value for the auth page.
         */
        public Builder setNavText(String navText) {
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            return this;
        }

        public Builder setNumFieldOffsetX(int numFieldOffsetX) {
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            return this;
        }

        public Builder setSloganOffsetX(int sloganOffsetX) {
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            return this;
        }

        public Builder setCheckBoxWH(int checkBoxWidth, int checkBoxHeight) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int checkBoxOffsetX, int checkBoxOffsetY) {
            return this;
        }

        public Builder setCheckBoxMargin(int checkBoxMarginLeft, int checkBoxMarginTop, int checkBoxMarginRight, int checkBoxMarginBottom) {
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            return this;
        }

        public Builder setPrivacyOffsetX(int privacyOffsetX) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean privacyOffsetGravityLeft) {
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyLinkColor) {
            return this;
        }

        /**
         * The URL is dropped in this stub and only the name is kept. In the SDK, the URL is the
         * page the privacy link opens.
         */
        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            this.privacyOneName = privacyOneName;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            this.privacyTwoName = privacyTwoName;
            return this;
        }

        public Builder setPrivacySmhHidden(boolean privacySmhHidden) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean operatorPrivacyAtLast) {
            return this;
        }

        public Builder setPrivacyCustomToastText(String privacyCustomToastText) {
            this.privacyCustomToastText = privacyCustomToastText;
            return this;
        }

        public Builder setPrivacyText(String privacyTextStart, String privacyTextAnd1, String privacyTextAnd2, String privacyTextAnd3, String privacyTextEnd) {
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
