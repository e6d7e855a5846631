/*
 * Tests the profile screen PersonManagerActivity. It covers editing gender, city and birthday
 * through its presenter's dialogs, logging out, cancelling the account, opening the edit screens
 * from its rows, and the avatar path from album pick through CropImageActivity to upload. Each
 * test logs in first, except the one that checks the screen with no account. Results are read from
 * the screen's views, from PassportManager's stored user, or from the next started activity.
 * Native graphics mode lets the avatar test create, compress and crop a real bitmap.
 */
package com.braneza.voguemini.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

import app.bootstrap.AppBootstrap;
import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonManagerActivityTest {

    @Before
    public void loggedOut() {
        Accounts.loggedOut();
        // Set before any screen is built, so that opened() can assert nothing started over the
        // profile.
        AppBootstrap.privacyAgreed = true;
    }

    /** The profile screen; with the agreement given no privacy page opens over it. */
    private static PersonManagerActivity opened() throws Exception {
        PersonManagerActivity screen = Robolectric.buildActivity(PersonManagerActivity.class).setup().get();
        // A null here means that setting up the screen started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return screen;
    }

    /**
     * Logs in by password "abc123" rather than by SMS, as the seed accounts need.
     */
    private static PersonManagerActivity profileOf(String mobile) throws Exception {
        LoginActivityTest.typed(mobile, "abc123");
        assertTrue(runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
        // Discards whatever the login started, so the row checks that follow see only what the
        // profile itself starts.
        nextStarted(200);
        return opened();
    }

    @Test
    public void genderIsSavedAndLogoutClearsTheUser() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000082");
        PersonManagerActivity screen = opened();
        assertEquals("13900000082", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        screen.findViewById(R.id.rl_sex).performClick();
        // presenter.dialog holds whichever dialog the last row opened. Here it is the gender
        // dialog; later it is the exit dialog and then the avatar dialog.
        screen.presenter.dialog.findViewById(R.id.woman).performClick();
        TextView sex = screen.findViewById(R.id.tv_sex);
        // The label is updated asynchronously, so the test polls for "女".
        assertTrue(runUntil(() -> "女".contentEquals(sex.getText()), 8000));
        // the server's answer keeps "2" (女) in the stored user
        assertTrue(runUntil(() -> "2".equals(PassportManager.getLoggedInUser().gender), 8000));

        screen.findViewById(R.id.btn_exit).performClick();
        // The same presenter.dialog field now holds the dialog that btn_exit opened.
        screen.presenter.dialog.findViewById(R.id.logout).performClick();
        assertTrue("logged out", runUntil(() -> !PassportManager.getInstance().isLoggedIn(), 8000));
    }

    @Test
    public void cancelAccountAsksThenCancels() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000084");
        PersonManagerActivity screen = opened();
        screen.findViewById(R.id.btn_cancel_account).performClick();
        // The latest dialog is taken as the confirmation that the cancel button opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("the cancellation is confirmed first", confirm);
        confirm.findViewById(R.id.positive).performClick();
        // The dialog is already closed by the press itself, before the Backend answers.
        assertFalse("the confirm dialog is closed", confirm.isShowing());
        assertTrue("the account is gone", runUntil(() -> !PassportManager.getInstance().isLoggedIn(), 8000));
    }

    @Test
    public void withoutAnAccountARowClosesTheScreen() throws Exception {
        // the account gone while the screen is open (a changed password, the login left)
        PersonManagerActivity screen = opened();
        // There is no Backend and no login here. Pressing a row with no account finishes the
        // screen rather than opening an edit screen.
        screen.findViewById(R.id.rl_nickname).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Backend.start();
        PersonManagerActivity screen = profileOf("13800000002");
        // Each row starts its screen with data taken from the account. The nickname screen gets a
        // "username" extra, the phone row opens BindNextActivity, and the password row opens the
        // SMS reset screen with the account's number in "mPhone".
        screen.findViewById(R.id.rl_nickname).performClick();
        Intent next = nextStarted(2000);
        assertEquals(ChangeNickNameActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("username"));
        screen.findViewById(R.id.rl_phone).performClick();
        assertEquals(BindNextActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
        screen.findViewById(R.id.rl_password).performClick();
        next = nextStarted(2000);
        assertEquals(MobileFindPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("mPhone"));
    }

    @Test
    public void cityAndBirthdayPickersSaveTheirChoice() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000083");
        PersonManagerActivity screen = opened();
        screen.findViewById(R.id.rl_location).performClick();
        // Pressing OK without scrolling keeps the picker's first entries, and the result is polled
        // because saving is asynchronous.
        screen.presenter.pickerHelper.cityDialog.findViewById(R.id.ok).performClick();
        TextView address = screen.findViewById(R.id.tv_address);
        // the first province and city of the picker's data
        assertTrue(runUntil(() -> address.getText().toString().contains("北京市"), 8000));

        screen.findViewById(R.id.rl_brithday).performClick();
        // The birthday label must take the four-two-two digit form, and then it must match the
        // stored user's birthday.
        screen.presenter.pickerHelper.dateDialog.findViewById(R.id.ok).performClick();
        TextView birthday = screen.findViewById(R.id.tv_brithday);
        assertTrue(runUntil(() -> birthday.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"), 8000));
        assertTrue(runUntil(() -> birthday.getText().toString().equals(PassportManager.getLoggedInUser().getBirthday()), 8000));
    }

    @Test
    public void avatarIsCroppedAndUploaded() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000081");
        PersonManagerActivity screen = opened();
        screen.findViewById(R.id.rl_my_head).performClick();
        // Choosing the album starts an activity. It is drained with a short wait because its
        // result is handed back by hand below.
        screen.presenter.dialog.findViewById(R.id.avatar_album).performClick();
        nextStarted(500);
        // the photo that the album hands back
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 400 by 300 red PNG written to the cache directory is the image passed in as the album
        // result under request code 1.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Handling the album result starts the crop screen, whose intent is used to build it.
        Intent cropping = nextStarted(2000);
        assertEquals(CropImageActivity.class.getName(), cropping.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // The crop screen loads the image asynchronously, so the test waits for a drawable before
        // pressing crop.
        assertTrue("the photo is shown", runUntil(() -> crop.cropImageView.getDrawable() != null, 8000));
        crop.findViewById(R.id.crop_btn).performClick();
        assertTrue("cropped", runUntil(crop::isFinishing, 8000));

        // The crop screen's result intent is fed back under UCrop.REQUEST_CROP, the same way the
        // album result was.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        screen.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // String.valueOf turns a null avatar into "null", so polling doesn't throw before the
        // uploaded URL arrives.
        assertTrue("uploaded", runUntil(() -> String.valueOf(PassportManager.getLoggedInUser().getAvatar())
                .startsWith("https://img.example/avatar/"), 8000));
    }
}
