/*
 * Exercises password recovery and password change. FindPswActivity takes an account and, after the
 * slider report, opens MobileFindPasswordActivity, whose SMS code and new password reset the
 * password. ChangePasswordActivity changes the password from the old one while a user is logged
 * in. Both success paths prove the result by logging in with the new password through
 * LoginActivityTest.typed and waiting for a stored user. The checks test walks the local refusals
 * in order, so each press's input has to pass every earlier check.
 */
package com.braneza.voguemini.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindPswActivityTest {

    /**
     * Clears any logged-in user before each test.
     */
    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void resetPasswordLogsInAfterwards() throws Exception {
        Backend.start();
        String phone = "13900000071";
        Accounts.smsLogin(phone);
        // The SMS login only makes sure the account exists on the Backend. Clearing the user here
        // makes the final wait depend on the login with the new password.
        PassportManager.getInstance().clearUser();

        FindPswActivity find = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_user_find)).setText(phone);
        find.findViewById(R.id.btn_find).performClick();
        // what the slider page reports when the slider is done
        find.onSlideVerified("slider-token");
        // Waits up to 8000 ms. The reset screen starts only after the slider report above.
        Intent next = nextStarted(8000);
        assertNotNull("the reset screen opens", next);
        assertEquals(MobileFindPasswordActivity.class.getName(), next.getComponent().getClassName());

        MobileFindPasswordActivity reset = Robolectric.buildActivity(MobileFindPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.edt_code)).setText(Backend.lastSmsCode(phone));
        ((EditText) reset.findViewById(R.id.et_password)).setText("newpass88");
        reset.findViewById(R.id.btn_regest_finsh).performClick();
        // The reset screen finishing is taken as the sign that the new password was accepted.
        assertTrue(runUntil(reset::isFinishing, 8000));

        // Logs in through the login screen with the new password, then polls for a stored user.
        LoginActivityTest.typed(phone, "newpass88");
        assertTrue("the new password logs in", runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
    }

    @Test
    public void findAndResetChecks() throws Exception {
        Backend.start();
        FindPswActivity find = Robolectric.buildActivity(FindPswActivity.class).setup().get();
        find.findViewById(R.id.btn_find).performClick();
        // An empty field and the ten-digit "1390000007" both get the same account-error message.
        assertEquals(text(R.string.str_input_account_error), Accounts.toast());
        ((EditText) find.findViewById(R.id.et_user_find)).setText("1390000007");
        find.findViewById(R.id.btn_find).performClick();
        assertEquals(text(R.string.str_input_account_error), Accounts.toast());
        // an account with "@" goes on to the slider, whatever its length
        ShadowToast.reset();
        ((EditText) find.findViewById(R.id.et_user_find)).setText("user@mail.example");
        find.findViewById(R.id.btn_find).performClick();
        assertNull(Accounts.toast());
        // The slider dialog is added asynchronously, so the test polls until it is attached.
        assertTrue(runUntil(find.slideDialog::isAdded, 2000));

        // The reset screen is opened straight from an intent with both extras, without the slider
        // step.
        MobileFindPasswordActivity reset = Robolectric.buildActivity(MobileFindPasswordActivity.class,
                new Intent().putExtra("data", "t").putExtra("mPhone", "13900000072")).setup().get();
        // The presses pass the checks one by one. First no code, then the four-digit "1234", then
        // the well-formed "12345" with no password, and last "abcdefg", letters only, which fails
        // the password format.
        reset.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_code_null), Accounts.toast());
        ((EditText) reset.findViewById(R.id.edt_code)).setText("1234");
        reset.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_code_error), Accounts.toast());
        ((EditText) reset.findViewById(R.id.edt_code)).setText("12345");
        reset.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_new_psw_null), Accounts.toast());
        ((EditText) reset.findViewById(R.id.et_password)).setText("abcdefg");
        reset.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_password_format_error), Accounts.toast());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        Backend.start();
        String phone = "13900000073";
        Accounts.smsLogin(phone);
        // The test relies on the Backend accepting "abc123" as the old password of the account
        // just logged in by SMS.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText oldPassword = change.findViewById(R.id.et_old_password);
        EditText newPassword = change.findViewById(R.id.et_new_password);
        View submit = change.findViewById(R.id.btn_change_password);
        // The five-character "12345" gets the old-password message. After that, "onlyletters" has
        // no digits and breaks the new-password rule.
        oldPassword.setText("12345");
        submit.performClick();
        assertEquals(text(R.string.str_old_psw_error), Accounts.toast());
        oldPassword.setText("abc123");
        newPassword.setText("onlyletters");
        submit.performClick();
        // This message is compared as a literal, not read from a string resource.
        assertEquals("新密码设置不符合规则", Accounts.toast());
        newPassword.setText("newpass77");
        submit.performClick();
        // The change screen finishing counts as success.
        assertTrue("changed", runUntil(change::isFinishing, 8000));

        // Logging out before logging in again makes the wait below depend on the new password.
        PassportManager.getInstance().clearUser();
        LoginActivityTest.typed(phone, "newpass77");
        assertTrue("the new password logs in", runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
    }
}
