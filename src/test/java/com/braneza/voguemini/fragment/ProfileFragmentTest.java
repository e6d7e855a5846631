/*
 * Drives the profile tab of the home screen under Robolectric and checks where its name and rows
 * lead. Every test starts logged out with the privacy agreement given, starts the backend and may
 * log in. It then opens the tab through meTab, clicks a view, and reads the next started intent to
 * check which activity opens and with which extras. Account deletion is checked twice: once with a
 * logged-in account and a confirmed dialog, and once with no login, where Accounts.toast reports
 * the refusal.
 */
package com.braneza.voguemini.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.activity.passport.LoginActivity;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.setting.AboutActivity;
import com.braneza.voguemini.activity.setting.CollectActivity;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.activity.privacy.PrivacyWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;


import app.bootstrap.AppBootstrap;
import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Runs before every test, so a login left over from an earlier test cannot change what the tab
     * shows or let deletion go ahead. The agreement flag is set so the privacy gate does not catch
     * the clicks first.
     */
    @Before
    public void agreedAndLoggedOut() {
        Accounts.loggedOut();
        AppBootstrap.privacyAgreed = true;
    }

    /**
     * Builds and sets up a new home activity, then clicks the tab at index 2 and waits for
     * fragments[2] to become visible. Because fragments is read statically, it refers to the
     * fragments of the activity built most recently.
     */
    private static IndexActivity meTab() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.bottomBar.tabContainer.getChildAt(2).performClick();
        // The result of runUntil is not asserted here. A tab that never becomes visible only shows
        // up as a failure in the caller's later lookups.
        runUntil(() -> IndexActivity.fragments[2].isVisible(), 3000);
        return index;
    }

    /**
     * Logs in through the password screen with the given number and a fixed password. It waits up
     * to 8000 for PassportManager to report a user, and the assertion fails the test if none
     * appears.
     */
    private static void logIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_user_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
        // Reads the next started intent within 300 and drops it, so that the caller's own
        // nextStarted calls see the profile's navigation rather than whatever the login started.
        nextStarted(300);
    }

    @Test
    public void loggedOutNameOpensTheSmsLogin() throws Exception {
        Backend.start();
        IndexActivity index = meTab();
        View root = index.getWindow().getDecorView();
        // Logged out, the name slot shows the login prompt text instead of a user name.
        assertTrue(showsText(root, "点击登入"));
        root.findViewById(R.id.tv_user_name).performClick();
        // one-key login is not available here: the phone login page opens
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(3000).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUserAndItsRows() throws Exception {
        Backend.start();
        logIn("13800000001");
        IndexActivity index = meTab();
        View root = index.getWindow().getDecorView();
        // Logged in, the tab shows the same username that PassportManager holds.
        assertTrue(showsText(root, PassportManager.getLoggedInUser().getUsername()));
        root.findViewById(R.id.profile_collect).performClick();
        // Each row click is followed at once by its own nextStarted, so every check reads the
        // intent from the click just before it.
        assertEquals(CollectActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
        root.findViewById(R.id.profile_about_us).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
        root.findViewById(R.id.profile_show).performClick();
        assertEquals(ShowActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
        root.findViewById(R.id.profile_service).performClick();
        Intent agreement = nextStarted(2000);
        assertEquals(PrivacyWebActivity.class.getName(), agreement.getComponent().getClassName());
        // The service row opens the web screen with TYPE 2. The default of 0 makes a missing extra
        // fail the check instead of passing by accident.
        assertEquals(2, agreement.getIntExtra("TYPE", 0));
        root.findViewById(R.id.profile_casting_2023).performClick();
        Intent casting = nextStarted(2000);
        assertEquals(SeptemberWebActivity.class.getName(), casting.getComponent().getClassName());
        // The casting row carries its year as casting_time. A missing extra would read as the
        // default 0 and fail.
        assertEquals(2023, casting.getIntExtra("casting_time", 0));
    }

    @Test
    public void deleteAccountAfterItsConfirmation() throws Exception {
        Backend.start();
        // The account is logged in before the tab is built, so the delete row sees a logged-in
        // user.
        Accounts.smsLogin("13900000041");

        IndexActivity index = meTab();
        index.findViewById(R.id.profile_delete_tv).performClick();
        // The latest dialog is the confirmation that the delete row opened. Its positive button
        // confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertFalse("the confirm dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        // The logout finishes asynchronously after the backend answers, so it is polled for up to
        // 8000 rather than checked at once.
        assertTrue("the account is gone", runUntil(() -> !PassportManager.getInstance().isLoggedIn(), 8000));
        assertEquals("账号已注销", Accounts.toast());
    }

    @Test
    public void deleteNeedsALogin() throws Exception {
        Backend.start();
        IndexActivity index = meTab();
        index.findViewById(R.id.profile_delete_tv).performClick();
        // Without a login no confirmation is used; the row only posts the refusal toast.
        assertEquals("请您先登录，再删除账号", Accounts.toast());
    }
}
