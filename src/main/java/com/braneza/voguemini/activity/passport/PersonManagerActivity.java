/*
 * Shows the logged-in user's profile (avatar, nickname, phone, gender, birthday, region) and lets
 * the user edit it, reset the password, log out or cancel the account. initViews builds a
 * PersonManagerPresenter and sets its handler, dialogs, inflater, preferences editor and address
 * picker, then fills the rows from the current user. bindListeners sends every row click to
 * onClick, which switches on the view id. The avatar, gender and logout rows all reuse the
 * presenter's single Dialog and swap its content each time. Picked images come back through
 * onActivityResult, pass through a crop step and end in an upload, while messages posted on the
 * event bus reach onEventUserInfo, which refreshes one row at a time.
 */
package com.braneza.voguemini.activity.passport;

import app.bootstrap.AppBootstrap;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.setting.SettingPrivacyActivity;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.braneza.voguemini.utils.helper.AddressPickerHelper;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import app.device.EventTracker;
import app.device.TrackEvent;

import appmonitor.ipc.ActivityTracker;

import app.dispatch.ActionDispatcher;

import app.model.CollectPresenter;
import app.model.WebPickerBridge;

import app.context.ApplicationHolder;

import app.config4.AppConstants;

import app.eventbus.EventSubscribe;

import navigation.DirectoryHelper;
import app.navigation.SkipHelper;

import app.passport.PassportApi;
import app.passport.PassportManager;

import app.util3.CommonUtils;

import ad.sdk.AppNetUtils;

import app.network.NetworkUtils;

import passport.GenderClickListener;
import passport.AvatarPickerClickListener;
import passport.LogoutClickListener;
import passport.PersonManagerPresenter;

import config.AppConfig;

import java.io.File;
import java.util.HashMap;

public class PersonManagerActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Used only for account cancellation, from both the cancel-account button and bus message 4.
     */
    public CollectPresenter accountHelper;
    public RelativeLayout headRow;
    public RelativeLayout birthdayRow;
    public RelativeLayout locationRow;
    public RelativeLayout nicknameRow;
    public RelativeLayout phoneRow;
    public RelativeLayout passwordRow;
    public RelativeLayout sexRow;
    public TextView birthdayText;
    public TextView phoneText;
    public TextView addressText;
    public TextView nicknameText;
    public TextView sexText;
    public TextView cancelAccountText;
    public ImageView avatarImage;
    public Button exitButton;
    /**
     * Created in initViews and read by every click and result handler for the shared dialog, the
     * inflater, the picker helper and the user copy, so it must be set before any listener fires.
     */
    public PersonManagerPresenter presenter;
    /**
     * Reloaded from the session on each click and each bus message rather than kept from
     * initViews.
     */
    public User mUser;
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The session user is fetched again on every click, so once the session has no user, any
        // tap finishes the screen instead of opening a row.
        mUser = com.alibaba.fastjson.parser.AppSupport.currentUser();
        if (mUser == null){
            finish();
            return;
        }

        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.rl_my_head: {
                // The storage paths are rebuilt from the current root directory before the avatar
                // dialog opens, so the header-image, apk and video-picture folders all sit under
                // that root.
                AppConstants.storageRoot = DirectoryHelper.getRootDir(VogueMini.appContext);
                AppConstants.headerImageDir = AppConstants.storageRoot + File.separator
                        + "headerImage";
                AppConstants.apkDir = AppConstants.storageRoot + File.separator
                        + "apk";
                AppConstants.videoPicDir = AppConstants.storageRoot + File.separator
                        + "videoPic";
                // The presenter owns only one Dialog, so setting this content replaces whatever
                // the gender or logout row showed last.
                View avatarView = presenter.layoutInflater.inflate(R.layout.user_avatar_dialog, null);
                Dialog avatarDialog = presenter.dialog;
                avatarDialog.setContentView(avatarView);
                avatarDialog.setCanceledOnTouchOutside(true);
                AppNetUtils.setFullWidthWrapHeight(avatarView);
                avatarDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                avatarDialog.show();
                TextView albumText = (TextView) avatarDialog.findViewById(R.id.avatar_album);
                TextView photographText = (TextView) avatarDialog.findViewById(R.id.avatar_photograph);
                TextView avatarCancelText = (TextView) avatarDialog.findViewById(R.id.avatar_cancel);
                // Album is code 1 and camera is code 2, the same request codes onActivityResult
                // checks; cancel is code 3.
                albumText.setOnClickListener(new AvatarPickerClickListener(presenter, 1));
                photographText.setOnClickListener(new AvatarPickerClickListener(presenter, 2));
                avatarCancelText.setOnClickListener(new AvatarPickerClickListener(presenter, 3));
                break;
            }
            case R.id.rl_nickname:
                Intent nicknameIntent = new Intent(PersonManagerActivity.this,
                        ChangeNickNameActivity.class);
                // The current name is passed to the nickname screen under the extra key username.
                nicknameIntent.putExtra("username",mUser.username);
                startActivity(nicknameIntent);
                overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.rl_phone:

                Intent bindPhoneIntent = new Intent(PersonManagerActivity.this,
                        BindNextActivity.class);
                startActivity(bindPhoneIntent);
                overrideTransition(R.anim.push_right_in, R.anim.push_right_out);

                break;
            case R.id.rl_sex: {
                View sexView = presenter.layoutInflater.inflate(R.layout.user_sex_dialog, null);
                Dialog sexDialog = presenter.dialog;
                sexDialog.setContentView(sexView);
                sexDialog.setCanceledOnTouchOutside(true);
                AppNetUtils.setFullWidthWrapHeight(sexView);
                sexDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                sexDialog.show();
                TextView manText = (TextView) sexDialog.findViewById(R.id.man);
                TextView womanText = (TextView) sexDialog.findViewById(R.id.woman);
                TextView secrecyText = (TextView) sexDialog.findViewById(R.id.secrecy);
                TextView sexCancelText = (TextView) sexDialog.findViewById(R.id.cancel);
                // Each GenderClickListener gets sexText, so the chosen option can update the row
                // label; the three options are codes 0, 1 and 2.
                manText.setOnClickListener(new GenderClickListener(presenter, sexText, 0));
                womanText.setOnClickListener(new GenderClickListener(presenter, sexText, 1));
                secrecyText.setOnClickListener(new GenderClickListener(presenter, sexText, 2));
                // Cancel here reuses AvatarPickerClickListener, with code 0 instead of the avatar
                // dialog's 3.
                sexCancelText.setOnClickListener(new AvatarPickerClickListener(presenter, 0));
                break;
            }
            case R.id.rl_brithday: {
                String birthday = presenter.user.getBirthday();
                // birthdays starting with "0000" are treated as unset
                String initBirthday = TextUtils.isEmpty(birthday) || birthday.startsWith("0000") ? "" : birthday;
                presenter.pickerHelper.showDateDialog(presenter.activity, initBirthday);
                break;
            }
            case R.id.rl_location: {
                // The stored region is one space-separated string and is split to preset the city
                // picker; a region made of three space-separated words gives a three-element
                // array.
                String[] region = PassportManager.getInstance().getRegion().split(" ");
                presenter.pickerHelper.showCityDialog(presenter.activity, region);
                break;
            }
            case R.id.btn_exit: {
                // With no presenter the click is still reported to analytics, because this return
                // skips the tracking call at the end of the method.
                if (presenter == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                View logoutView = presenter.layoutInflater.inflate(R.layout.logout_dialog, null);
                Dialog logoutDialog = presenter.dialog;
                logoutDialog.setContentView(logoutView);
                logoutDialog.setCanceledOnTouchOutside(true);
                AppNetUtils.setFullWidthWrapHeight(logoutView);
                logoutDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                logoutDialog.show();
                TextView logoutText = (TextView) logoutDialog.findViewById(R.id.logout);
                TextView logoutCancelText = (TextView) logoutDialog.findViewById(R.id.cancel);
                // LogoutClickListener gets 0 for the logout text and 1 for cancel.
                logoutText.setOnClickListener(new LogoutClickListener(presenter, 0));
                logoutCancelText.setOnClickListener(new LogoutClickListener(presenter, 1));
                break;
            }
            case R.id.btn_cancel_account:
                accountHelper.cancelAccount(0);
                break;
            case R.id.rl_password:
                // The password row reads the logged-in user fresh and needs a bound phone: a
                // mobile of "0" or an empty one only shows a toast and never opens the reset
                // screen.
                presenter.user = PassportManager.getLoggedInUser();
                mUser = presenter.user;
                String phone = mUser.getMobile();
                if ("0".equalsIgnoreCase(phone) || TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(this, getString(R.string.str_bind_phone_prompt));
                    break;
                }
                Intent intent = new Intent(this, MobileFindPasswordActivity.class);
                // The bound phone goes to the find-password screen as the mPhone extra.
                intent.putExtra("mPhone", mUser.getMobile());
                startActivity(intent);
                overrideTransition(R.anim.push_right_in, R.anim.push_right_out);

                break;
        }

        // Every branch that breaks reaches this analytics call; the early returns above skip it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_person_manager;
    }

    @Override
    public final void initViews() {
        // The presenter is wired field by field here, and everything onClick and onActivityResult
        // read from it is set in this block.
        PersonManagerPresenter newPresenter = new PersonManagerPresenter(this);
        newPresenter.handler = new Handler(Looper.getMainLooper());
        newPresenter.activity = this;
        newPresenter.user = com.alibaba.fastjson.parser.AppSupport.currentUser();
        newPresenter.loadingDialog = new LoadingDialog(this, "请稍候...");
        newPresenter.dialog = new Dialog(this, R.style.dialog);
        newPresenter.layoutInflater = LayoutInflater.from(this);
        newPresenter.prefsEditor = getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE).edit();
        AddressPickerHelper addressPicker = new AddressPickerHelper();
        newPresenter.pickerHelper = addressPicker;
        // Date and city picker selections flow back to the presenter through WebPickerBridge with
        // code 1.
        addressPicker.callback = new WebPickerBridge(newPresenter, 1);
        presenter = newPresenter;
        // Paired with ActivityTracker.unregister in onDestroy.
        ActivityTracker.register(this);
        accountHelper = new CollectPresenter(ApplicationHolder.getApplication());
        headRow = (RelativeLayout) findViewById(R.id.rl_my_head);
        birthdayRow = (RelativeLayout) findViewById(R.id.rl_brithday);
        sexRow = (RelativeLayout) findViewById(R.id.rl_sex);
        locationRow = (RelativeLayout) findViewById(R.id.rl_location);
        phoneRow = (RelativeLayout) findViewById(R.id.rl_phone);
        nicknameRow = (RelativeLayout) findViewById(R.id.rl_nickname);
        avatarImage = (ImageView) findViewById(R.id.iv_my_head);
        birthdayText = (TextView) findViewById(R.id.tv_brithday);
        addressText = (TextView) findViewById(R.id.tv_address);
        passwordRow = (RelativeLayout) findViewById(R.id.rl_password);
        exitButton = (Button) findViewById(R.id.btn_exit);
        sexText = (TextView) findViewById(R.id.tv_sex);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        cancelAccountText = (TextView) findViewById(R.id.btn_cancel_account);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.str_person_manager);
        setTitle(R.string.str_person_manager);
        Log.e("","getUser: "+presenter.user);
        // Rows are filled only when a user exists; with no user they keep their layout defaults.
        if ((mUser = presenter.user) != null) {
            addressText.setText(PassportManager.getInstance().getRegion());
            String avatar = mUser.avatar;
            if (!TextUtils.isEmpty(avatar)) {
                ActionDispatcher.getInstance().loadAvatar(presenter.activity, avatar, avatarImage);
            }
            String username = mUser.username;
            if (!TextUtils.isEmpty(username)) {
                nicknameText.setText(username);
            }
            String sex = mUser.gender;
            // Gender is matched as either label text or a numeric code: "1" or the first label
            // gives the first label, "2" or the second label gives the second, and any other
            // non-empty value gives the third; an empty gender leaves the row as laid out.
            if (!TextUtils.isEmpty(presenter.user.gender)) {
                if ("男".equalsIgnoreCase(sex) || "1".equalsIgnoreCase(sex)) {
                    sexText.setText("男");
                } else if ("女".equalsIgnoreCase(sex) || "2".equalsIgnoreCase(sex)) {
                    sexText.setText("女");
                } else
                    sexText.setText("保密");
            }
            String mobile = mUser.mobile;
            if (!TextUtils.isEmpty(mobile)) {
                // A mobile of "0" means no phone is bound and shows a prompt instead of the
                // number; an empty mobile leaves the text unchanged.
                if ("0".equals(mobile)) {
                    phoneText.setText("未绑定手机号");
                } else {
                    phoneText.setText(mobile);
                }
            }
            String birthday = mUser.birthday;
            // Empty birthdays and those starting with "0000" both show the same placeholder
            // prompt, for example "0000-00-00".
            if (!TextUtils.isEmpty(birthday)) {
                if (birthday.startsWith("0000")) {
                    birthdayText.setText("让VOGUE给您生日祝福");
                } else {
                    birthdayText.setText(birthday);
                }
            } else {
                birthdayText.setText("让VOGUE给您生日祝福");
            }
        }

        // Until privacy consent is recorded, the privacy settings screen is opened on top of this
        // one; onPrivacyCancel finishes this screen when its event arrives.
        if (!AppBootstrap.privacyAgreed) {
            SkipHelper.launchIntent(PersonManagerActivity.this,0,new Intent(this, SettingPrivacyActivity.class));
        }
    }

    @Override
    public final void bindListeners() {
        // Every row, both buttons and the back image share onClick.
        headRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        cancelAccountText.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    /**
     * Album (1) returns a URI in data. Camera (2) writes to presenter.cacheFile instead. Both go
     * to the crop step with code 0, and the cropped result returns as UCrop.REQUEST_CROP.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            PersonManagerActivity activity = presenter.activity;
            if (requestCode == 1) {
                SkipHelper.openCropImage(activity, data.getData().toString(), 0);
            } else if (requestCode == 2) {
                File photoFile = presenter.cacheFile;
                // The camera result carries no URI, so the photo is read from the presenter's
                // cache file; if that file is missing, nothing happens.
                if (photoFile != null && photoFile.exists()) {
                    SkipHelper.openCropImage(activity, "file://" + presenter.cacheFile.getPath(), 0);
                }
            } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
                Uri output = UCrop.getOutput(data);
                // A missing output URI and a missing file end the same way, with a toast and no
                // upload.
                if (output == null) {
                    CommonUtils.showToast(activity, "图片没有找到");
                    return;
                }
                File file = new File(output.getPath());
                if (!file.exists()) {
                    CommonUtils.showToast(activity, "图片没有找到");
                    return;
                }
                // The loading dialog is shown before the upload request; its reply goes to a
                // PassportManager built with the presenter and code 18.
                presenter.loadingDialog.show();
                PassportApi passportApi = PassportApi.getInstance();
                PassportManager callback = new PassportManager(presenter, 18);
                // Request 18 sends type "big", the session signature as loginKey, the cropped File
                // as avatar, and the app name.
                HashMap map = CommonHelper.mapOf("type", "big");
                map.put("loginKey", PassportManager.getInstance().getSignature());
                map.put("avatar", file);
                map.put("app", AppConfig.appName);
                PassportApi.request(18, map, callback, null);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy, the reverse of the order in initViews.
        ActivityTracker.unregister(this);
        super.onDestroy();
    }

    @EventSubscribe
    public void onEventUserInfo(Message msg) {
        // Each message first reloads the logged-in user into both presenter.user and mUser, so
        // every case sees the latest session state.
        presenter.user = PassportManager.getLoggedInUser();
        User user = presenter.user;
        mUser = user;
        switch (msg.what) {
            // Avatar refresh, skipped when there is no user, no avatar or no bound image view.
            case -2222:
                //头像获取
                if (user != null && !TextUtils.isEmpty(user.avatar) &&
                        avatarImage != null) {
                    ActionDispatcher.getInstance()
                            .loadAvatar(this, mUser.avatar, avatarImage);
                }
                break;
            case 18:
                // Posts -5555, the same code this method handles below by finishing, and then
                // finishes this screen.
                ActivityTracker.post(-5555);
                finish();
                break;
            case 23:
                // The stored user is cleared before LoginActivity is opened, with values 1 and 18
                // passed to startActivityById.
                PassportManager.getInstance().clearUser();
                SkipHelper.startActivityById(this, LoginActivity.class, 1,18);
                break;
            // This case and the -6666, -7777 and -8888 cases each refresh one row and return early
            // when no user is logged in.
            case -3333:
                if (user == null) {
                    return;
                }
                if (!TextUtils.isEmpty(user.username)) {
                    nicknameText.setText(user.username);
                }
                break;
            case -5555:
                finish();
                break;
            case -6666:
                if (user == null) {
                    return;
                }
                String mobile = user.mobile;
                if (!TextUtils.isEmpty(mobile)) {
                    if ("0".equals(mobile)) {
                        phoneText.setText("未绑定手机号");
                    } else {
                        phoneText.setText(mobile);
                    }
                }
                break;
            case -7777:
                if (user == null) {
                    return;
                }
                String birthday = user.birthday;
                // Uses the same placeholder rule as initViews for empty birthdays and those
                // starting with "0000".
                if (!TextUtils.isEmpty(birthday) && !birthday.startsWith("0000")) {
                    birthdayText.setText(birthday);
                } else {
                    birthdayText.setText("让VOGUE给您生日祝福");
                }
                break;
            case -8888:
                if (user == null) {
                    return;
                }
                addressText.setText(PassportManager.getInstance().getRegion());
                break;
            case 4:
                Log.e("cancel_user", "onEventUserInfo: ");
                // Message 4 starts the same cancellation as the cancel-account button.
                accountHelper.cancelAccount(0);
                break;
        }

    }

    @EventSubscribe
    public void onPrivacyCancel(BaseEvent event){
        finish();
    }

    @Override
    public final void onPause() {
        // pageEnd is tracked with the same title string that onResume uses for pageStart, so the
        // two page events match.
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_person_manager);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The network check runs before super.onResume.
        NetworkUtils.checkNetwork(this);
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.str_person_manager);
        EventTracker.track(trackEvent);
    }

}
