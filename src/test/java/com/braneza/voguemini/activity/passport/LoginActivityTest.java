/*
 * Tests the password login screen and the social-login buttons. typed builds LoginActivity, fills
 * in the account and password, and presses login; the other passport tests reuse it to log in.
 * Success is read from PassportManager's stored user. Refusal shows as a toast, or as the stored
 * user staying null while the screen stays open.
 */
package com.braneza.voguemini.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.runUntil;

import android.widget.EditText;

import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.braneza.voguemini.utils.helper.LoginManager;

import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    /**
     * Static and package-visible so the other test classes can call it. It returns without
     * waiting, so callers poll for the outcome.
     */
    static LoginActivity typed(String account, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_user_number)).setText(account);
        ((EditText) screen.findViewById(R.id.et_user_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void passwordLoginKeepsTheUser() throws Exception {
        Backend.start();
        LoginActivity screen = typed("13800000001", "abc123");
        // Login is asynchronous: the test polls until a user is stored, then checks the number and
        // that the screen closes.
        assertTrue("logged in", runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
        assertEquals("13800000001", PassportManager.getLoggedInUser().getMobile());
        assertTrue("the login screen closes", runUntil(screen::isFinishing, 3000));
    }

    @Test
    public void inputChecksAndServerRefusal() throws Exception {
        Backend.start();
        String accountError = RuntimeEnvironment.getApplication().getString(R.string.str_account_error);
        String passwordError = RuntimeEnvironment.getApplication().getString(R.string.str_psw_input_error);
        // The ten-digit "1380000000" and "reader@mail" get the account error. "123456", digits
        // only, and "abc12", five characters, get the password error.
        typed("1380000000", "abc123");
        assertEquals(accountError, Accounts.toast());
        typed("reader@mail", "abc123");
        assertEquals(accountError, Accounts.toast());
        typed("13800000001", "123456");
        assertEquals("digits only", passwordError, Accounts.toast());
        typed("13800000001", "abc12");
        assertEquals("too short", passwordError, Accounts.toast());

        // Input that is well formed but that the Backend refuses. The test waits for the loading
        // dialog to close, then no user is stored and the screen stays open.
        LoginActivity screen = typed("13800000001", "abc999");
        runUntil(() -> !screen.loadingDialog.dialog.isShowing(), 8000);
        assertNull(PassportManager.getLoggedInUser());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void socialLoginsEndInTheAppsCallback() throws Exception {
        Backend.start();
        // Each of the three buttons gets a fresh entry screen, and the stored user must stay null
        // after each one.
        for (int button : new int[]{R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo}) {
            LoginEntryActivity entry = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
            entry.findViewById(button).performClick();
            // the entry's confirmation, then the login helper's own
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            // the sign-in services are not on this machine: their failure closes the waiting dialog
            LoginManager manager = LoginManager.getInstance();
            // The waiting dialog is reached through the LoginManager singleton and polled until it
            // closes.
            assertTrue(runUntil(() -> !manager.thirdPartyDialog.dialog.isShowing(), 8000));
            assertNull(PassportManager.getLoggedInUser());
        }
    }
}
