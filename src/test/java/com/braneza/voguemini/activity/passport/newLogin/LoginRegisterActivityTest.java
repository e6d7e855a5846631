/*
 * Tests the phone login flow in Robolectric. The typed helper fills in the login screen. A slider
 * token passed through the screen's jsBridge must open the code-entry screen, and typing the
 * backend's latest SMS code there must log the user in. The other tests check that a bad number or
 * unticked agreements fail the check, that a made-up code logs nobody in, and that the no-code
 * feedback form rejects each bad field in turn before it sends. Every test starts from
 * Accounts.loggedOut.
 */
package com.braneza.voguemini.activity.passport.newLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    /**
     * Runs before every test, so the null and non-null checks of PassportManager.getLoggedInUser
     * below start from the state Accounts.loggedOut sets up.
     */
    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    /** The login page with the phone typed and, when agreed, every agreement ticked. */
    private static LoginRegisterActivity typed(String phone, boolean agreed) {
        // setup takes the activity through its lifecycle, so the edit box and agreement rows exist
        // before the phone is typed in.
        LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_reg_edit)).setText(phone);
        // With agreed false no box is ticked, which is how phoneAndAgreementChecks gets a
        // well-formed number that still fails the check.
        if (agreed) {
            ViewGroup agreements = screen.findViewById(R.id.agree_view);
            // Every agreement row holds its own rl_check_p view, so the row is found by its id
            // first and the check view is then looked up inside that row.
            for (int id : new int[]{R.id.agree_one, R.id.agree_two, R.id.agree_three}) {
                agreements.findViewById(id).findViewById(R.id.rl_check_p).performClick();
            }
        }
        return screen;
    }

    @Test
    public void sliderTokenSendsTheCodeThatLogsIn() throws Exception {
        Backend.start();
        String phone = "13900000021";
        LoginRegisterActivity screen = typed(phone, true);
        // Asserting the check before the token is set keeps a validation failure apart from a
        // failure of the send-code step that follows.
        assertTrue(screen.checkPhoneValid(true));
        // what the slider page calls through its bridge "App" once the slider is done
        screen.jsBridge.setToken("slider-token");
        // The token leads to the code being sent, and the wait of up to 8000 ms covers the backend
        // round trip before the code-entry screen is started.
        Intent next = nextStarted(8000);
        assertNotNull("the code-entry screen opens", next);
        assertEquals(PhoneCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));

        // The code screen is built from the captured intent, so it gets the same phone extra the
        // login screen put in.
        PhoneCodeLoginActivity codeScreen = Robolectric.buildActivity(PhoneCodeLoginActivity.class, next).setup().get();
        ((EditText) codeScreen.findViewById(R.id.phone_code_edit)).setText(Backend.lastSmsCode(phone));
        // Only the text is set and no button is pressed, so the login must start from the typed
        // code alone; the poll waits until PassportManager reports a user.
        assertTrue("logged in", runUntil(() -> PassportManager.getLoggedInUser() != null, 8000));
        assertEquals(phone, PassportManager.getLoggedInUser().getMobile());
    }

    @Test
    public void phoneAndAgreementChecks() throws Exception {
        Backend.start();
        // Three cases must fail: an empty box, a number the check rejects, and a number that
        // passes on its own but has its agreements left unticked.
        assertTrue(!typed("", true).checkPhoneValid(true));
        assertTrue(!typed("12900000021", true).checkPhoneValid(true));
        assertTrue(!typed("13900000021", false).checkPhoneValid(true));

        // The code screen is opened directly with a made-up sms_code token, so the code typed
        // below has nothing valid to match.
        PhoneCodeLoginActivity codeScreen = Robolectric.buildActivity(PhoneCodeLoginActivity.class,
                new Intent().putExtra("phone", "13900000022").putExtra("sms_code", "no-such-token")).setup().get();
        ((EditText) codeScreen.findViewById(R.id.phone_code_edit)).setText("12345");
        // The condition is a constant false, so this call can end only at its 2000 ms limit, which
        // gives any login attempt time to finish before the null check.
        runUntil(() -> false, 2000);
        assertNull("a wrong code logs nobody in", PassportManager.getLoggedInUser());
    }

    @Test
    public void noCodeHelpSendsFeedbackThenBackToTheCode() throws Exception {
        Backend.start();
        NoCodeActivity noCode = Robolectric.buildActivity(NoCodeActivity.class).setup().get();
        noCode.findViewById(R.id.no_code_advance_btn).performClick();
        Intent next = nextStarted(2000);
        assertEquals(AdvanceActivity.class.getName(), next.getComponent().getClassName());

        AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class, next).setup().get();
        View commit = advance.findViewById(R.id.advance_commit);
        // Each press with a field still wrong shows one toast and sends nothing, and the toasts
        // come in the order the checks run: empty email, bad email format, empty feedback, then
        // feedback shorter than 8 characters.
        commit.performClick();
        assertEquals("邮箱不能为空", Accounts.toast());
        ((EditText) advance.findViewById(R.id.advance_edit)).setText("reader@mail");
        commit.performClick();
        assertEquals("邮箱格式不对", Accounts.toast());
        ((EditText) advance.findViewById(R.id.advance_edit)).setText("reader@example.com");
        commit.performClick();
        assertEquals("您的反馈不能为空", Accounts.toast());
        ((EditText) advance.findViewById(R.id.advance_edit_content)).setText("收不到");
        commit.performClick();
        // The first feedback text has three characters, below the minimum of eight, and the next
        // one has twelve.
        assertEquals("反馈不能少于8个字", Accounts.toast());
        ((EditText) advance.findViewById(R.id.advance_edit_content)).setText("等了五分钟也收不到验证码");
        commit.performClick();
        // The poll waits for submitted, which covers the send to the backend.
        assertTrue("sent", runUntil(() -> advance.submitted, 8000));
        // Once the feedback has been sent, a further press of the same button opens the code-entry
        // screen instead of sending again.
        commit.performClick();
        assertEquals(PhoneCodeLoginActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
    }
}
