/*
 * Creates a fresh ShanYanUIConfig.Builder on each buildConfig call, stores it in the builder field
 * and fills it with the login page layout. The layout covers a hidden logo and nav text, the
 * number field, the slogan, custom check-box images, the login button and two privacy-agreement
 * links. Vertical offsets pass through ScreenScaler.scaleForDesign so they follow screen height,
 * while horizontal offsets, sizes and text sizes stay fixed. The link targets are
 * PassportController's resources and context fields, cast to String.
 */
package login.ui;

import agreement.AgreementState;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import app.context.ApplicationHolder;

import app.login3.PassportController;

/**
 * Builds the UI configuration of the one-click login page.
 */
public final class LoginUiConfigurator extends AgreementState {
    public boolean loginChecked;
    public ShanYanUIConfig.Builder builder;
    public boolean privacyAgreed;

    public LoginUiConfigurator() {
    }

    public final ShanYanUIConfig.Builder buildConfig() {
        // Each call replaces the earlier builder, so settings made on a previous instance are not
        // carried over.
        builder  = new ShanYanUIConfig.Builder();

        // Drawables and colors are read through ApplicationHolder's application, so the
        // application must be set before this runs.
        Drawable dr = ApplicationHolder.getApplication().getResources().getDrawable(com.braneza.voguemini.R.drawable.shanyan_demo_btn_normal);
        Drawable dra = ApplicationHolder.getApplication().getResources().getDrawable(com.braneza.voguemini.R.drawable.shanyan_demo_check_cus);
        Drawable drab = ApplicationHolder.getApplication().getResources().getDrawable(com.braneza.voguemini.R.drawable.shanyan_demo_uncheck_cus);

        // One color, passport_txt, is shared by the number, slogan, button text and the first
        // privacy color.
        int black = ApplicationHolder.getApplication().getResources().getColor(com.braneza.voguemini.R.color.passport_txt);
        // Y offsets are scaled against a 647dp design height. On a 740dp screen, the number
        // field's 143 becomes (int)(143 * 740 / 647 + 0.5) = 164. X offsets such as 46 and 50 are
        // not scaled. The privacy check box starts unchecked through setPrivacyState(false).
        builder.setNavText("")
               .setLogoHidden(true)
               .setNumFieldOffsetX(46)
               .setNumFieldOffsetY(ScreenScaler.getInstance().scaleForDesign(143))
               .setNumberColor(black)
               .setNumberSize(36)
               .setSloganOffsetY(ScreenScaler.getInstance().scaleForDesign(186))
               .setSloganOffsetX(50)
               .setSloganTextSize(13)
               .setSloganTextColor(black)
               .setCheckedImgPath(dra)
               .setUncheckedImgPath(drab)
               .setCheckBoxWH(14, 13)
               .setcheckBoxOffsetXY(0, ScreenScaler.getInstance().scaleForDesign(8))
               .setCheckBoxMargin(10, 10, 10, 10)
               .setLogBtnOffsetY(ScreenScaler.getInstance().scaleForDesign(380))
               .setLogBtnImgPath(dr)
               .setLogBtnHeight(55).setLogBtnWidth(295)
               .setLogBtnText("\u4e00\u952e\u767b\u5f55")
               .setLogBtnTextColor(black)
               .setPrivacyOffsetY(ScreenScaler.getInstance().scaleForDesign(250))
               .setPrivacyOffsetX(46)
               .setPrivacyOffsetGravityLeft(true)
               .setPrivacyTextSize(12)
               .setPrivacyState(false)
               .setAppPrivacyColor(black, (Color.parseColor("#018589")))
               .setAppPrivacyOne("\u7528\u6237\u670d\u52a1\u534f\u8bae", (String) PassportController.getInstance().resources)
               .setAppPrivacyTwo("\u9690\u79c1\u653f\u7b56", (String) PassportController.getInstance().context)
               .setPrivacySmhHidden(true)
               .setOperatorPrivacyAtLast(true)
               .setPrivacyCustomToastText("\u8bf7\u52fe\u9009\u540c\u610f\uff0c\u518d\u8fdb\u884c\u767b\u5f55")
               .setPrivacyText("\u6211\u5df2\u5145\u5206\u9605\u8bfb\u3001\u7406\u89e3\u5e76\u540c\u610f ", " \u548c ", " \u53ca ", "", "");

        // The builder is returned unbuilt, so the caller can still change settings before building
        // it.
        return builder;
    }
}
