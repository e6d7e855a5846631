/*
 * Tests two-step registration and nickname change. RegisterNextActivity takes a phone number and
 * the terms agreement and, when the Backend accepts the number, starts RegisterFinishActivity with
 * it in "mPhone". That screen takes the SMS code and a password, and the new account ends up
 * logged in. ChangeNickNameActivity is checked both with a logged-in account and with none.
 */
package com.braneza.voguemini.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;

import android.content.Intent;
import android.widget.EditText;

import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    /**
     * When agreed is true, the terms row is pressed before next. Without it, the press stops at
     * the clause message.
     */
    private static RegisterNextActivity phoneTyped(String phone, boolean agreed) {
        RegisterNextActivity screen = Robolectric.buildActivity(RegisterNextActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_user)).setText(phone);
        if (agreed) {
            screen.findViewById(R.id.rl_cb_parent).performClick();
        }
        screen.findViewById(R.id.btn_regest_next).performClick();
        return screen;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void registerInTwoStepsLogsIn() throws Exception {
        Backend.start();
        String phone = "13900000031";
        // Registration has no slider step: the second screen starts from the press itself and is
        // awaited for up to 8000 ms.
        phoneTyped(phone, true);
        Intent next = nextStarted(8000);
        assertNotNull("step 2 opens", next);
        assertEquals(RegisterFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("mPhone"));

        RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class, next).setup().get();
        ((EditText) finish.findViewById(R.id.edt_code)).setText(Backend.lastSmsCode(phone));
        ((EditText) finish.findViewById(R.id.et_password)).setText("pass1234");
        finish.findViewById(R.id.btn_regest_finsh).performClick();
        // Registration ends with the new account logged in under the typed number.
        assertTrue("registered and logged in", runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
        assertEquals(phone, PassportManager.getLoggedInUser().getMobile());
    }

    @Test
    public void registerChecks() throws Exception {
        Backend.start();
        // An empty number, the ten-digit "1390000003", and a valid number without agreement each
        // get their own message.
        phoneTyped("", true);
        assertEquals(text(R.string.str_input_phoneNumber), Accounts.toast());
        phoneTyped("1390000003", true);
        assertEquals(text(R.string.str_number_error), Accounts.toast());
        phoneTyped("13900000032", false);
        assertEquals(text(R.string.str_confirm_clause), Accounts.toast());
        // a seed account's phone is taken: no second step
        phoneTyped("13800000002", true);
        // A null after 3000 ms is the proof that no second step opened for the taken number.
        assertNull(nextStarted(3000));

        // Step two is built straight from an intent, so its checks can be reached without step
        // one.
        RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class,
                new Intent().putExtra("data", "t").putExtra("mPhone", "13900000033")).setup().get();
        finish.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_code_null), Accounts.toast());
        ((EditText) finish.findViewById(R.id.edt_code)).setText("1234");
        finish.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_code_error), Accounts.toast());
        ((EditText) finish.findViewById(R.id.edt_code)).setText("12345");
        ((EditText) finish.findViewById(R.id.et_password)).setText("12345678");
        finish.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_password_format_error), Accounts.toast());
    }

    @Test
    public void nickNameChangeReachesTheAccount() throws Exception {
        Backend.start();
        LoginActivityTest.typed("13800000002", "abc123");
        assertTrue(runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
        // The nickname screen gets the current name in "username", the same extra that the profile
        // row passes.
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class,
                new Intent().putExtra("username", PassportManager.getLoggedInUser().getUsername())).setup().get();
        EditText name = screen.findViewById(R.id.edt_change_name);
        // "abc" is refused with the nickname-format message, while "周末读者" is saved and polled for
        // on the stored user.
        name.setText("abc");
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(text(R.string.str_nick_name_format_error), Accounts.toast());
        name.setText("周末读者");
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(runUntil(() -> "周末读者".equals(PassportManager.getLoggedInUser().getUsername()), 8000));
    }

    @Test
    public void nickNameCanBeTypedWhenTheAccountHasNone() throws Exception {
        // With no Backend and no "username" extra, a typed name must still leave save clickable.
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_change_name)).setText("周末读者");
        assertTrue("save is offered", screen.findViewById(R.id.tv_save).isClickable());
    }
}
