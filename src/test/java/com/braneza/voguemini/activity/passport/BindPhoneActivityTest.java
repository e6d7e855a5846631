/*
 * Drives the two-screen phone-binding flow under Robolectric against the local Backend.
 * BindNextActivity takes the new number and, once the slider report is fed in, starts
 * BindPhoneActivity with that number in the "mPhone" extra. That screen takes the SMS code and
 * binds the number to the account. Each test first logs in by SMS, so there is an account to bind
 * to, and the checks test reads each refusal back from the toast.
 */
package com.braneza.voguemini.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class BindPhoneActivityTest {

    /**
     * Runs before each test so that no account from an earlier test carries over.
     */
    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    /**
     * Builds and shows the first bind screen, types the number and presses next. The caller reads
     * what the press led to, either a toast or a started activity.
     */
    private static BindNextActivity phoneTyped(String phone) {
        BindNextActivity screen = Robolectric.buildActivity(BindNextActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_user)).setText(phone);
        screen.findViewById(R.id.btn_regest_next).performClick();
        return screen;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newPhoneIsBoundWithItsCode() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000051");
        String phone = "13900000052";
        BindNextActivity screen = phoneTyped(phone);
        // what the slider page reports when the slider is done
        screen.onSlideVerified("slider-token");
        // Waits up to 8000 ms for the next activity to start. A null result means nothing was
        // started.
        Intent next = nextStarted(8000);
        assertNotNull("step 2 opens", next);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("mPhone"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Backend.lastSmsCode(phone));
        bind.findViewById(R.id.btn_regest_finsh).performClick();
        // Binding is asynchronous, so the stored user is polled until its mobile equals the new
        // number.
        assertTrue("the account has the new phone",
                runUntil(() -> phone.equals(PassportManager.getLoggedInUser().getMobile()), 8000));
    }

    @Test
    public void bindChecks() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000053");
        // An empty number and the ten-digit "1390000005" are refused, each with its own message.
        phoneTyped("");
        assertEquals(text(R.string.str_input_phoneNumber), Accounts.toast());
        phoneTyped("1390000005");
        assertEquals(text(R.string.str_number_error), Accounts.toast());

        // Step two is built straight from an intent that carries both extras, so step one is
        // skipped.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("data", "13900000054").putExtra("mPhone", "13900000054")).setup().get();
        bind.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_code_null), Accounts.toast());
        ((EditText) bind.findViewById(R.id.edt_code)).setText("1234");
        bind.findViewById(R.id.btn_regest_finsh).performClick();
        assertEquals(text(R.string.str_code_error), Accounts.toast());
        ((EditText) bind.findViewById(R.id.edt_code)).setText("12345");
        bind.findViewById(R.id.btn_regest_finsh).performClick();
        // The condition is never true, so this only lets 2000 ms of pending work run. After that
        // the account must still hold the number it logged in with.
        runUntil(() -> false, 2000);
        assertEquals("13900000053", PassportManager.getLoggedInUser().getMobile());
    }
}
