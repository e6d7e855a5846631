/*
 * Tests the phone step that follows a third-party sign-in. SkipHelper.openThirdCheckPhone starts
 * ThirdCheckPhone with a payload, a label and three numbers. The screen takes a number and, after
 * the slider report is passed to sendSmsCode, starts the next step. With a JSON payload and -101,
 * that step is NewBindActivity, which needs a code and a password. With an account's signature and
 * -100, it is BindMergeActivity for a number owned by another account, or NewBindActivity with
 * type 5 for a free number. A number the server refuses ends with the server's message as a toast.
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

import app.navigation.SkipHelper;
import app.passport.PassportManager;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class ThirdCheckPhoneTest {

    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    @Test
    public void thirdPartyUserBindsANewPhone() throws Exception {
        Backend.start();
        // what a WeChat sign-in without a bound phone hands on (the sign-in itself is an outside service)
        SkipHelper.openThirdCheckPhone(RuntimeEnvironment.getApplication(),
                "{\"platform\":\"weixin\",\"unionid\":\"wx-reader-1\"}", "微信", 1, 1, -101);
        // The screen is started from the application context, and its intent is picked up here to
        // build it.
        Intent check = nextStarted(2000);
        ThirdCheckPhone screen = Robolectric.buildActivity(ThirdCheckPhone.class, check).setup().get();
        // Pressing with an empty number field gets the bind-error message.
        screen.findViewById(R.id.positive).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_number_bind_error), Accounts.toast());
        String phone = "13900000091";
        ((EditText) screen.findViewById(R.id.tel_num)).setText(phone);
        screen.findViewById(R.id.positive).performClick();
        // what the slider page reports when the slider is done
        screen.sendSmsCode("slider-token");
        Intent next = nextStarted(8000);
        assertNotNull("the last bind step opens", next);
        assertEquals(NewBindActivity.class.getName(), next.getComponent().getClassName());

        NewBindActivity bind = Robolectric.buildActivity(NewBindActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Backend.lastSmsCode(phone));
        ((EditText) bind.findViewById(R.id.et_password)).setText("pass5678");
        bind.findViewById(R.id.positive).performClick();
        assertTrue("logged in with the bound phone", runUntil(() -> PassportManager.getLoggedInUser() != null
                && phone.equals(PassportManager.getLoggedInUser().getMobile()), 8000));
    }

    @Test
    public void phoneOfAnotherAccountMergesIntoTheChosenOne() throws Exception {
        Backend.start();
        String phone = "13900000093";
        Accounts.smsLogin(phone);
        // The first SMS login creates the account that owns the phone, and its uid is kept.
        // Clearing the user and logging in with a second number makes the signature below belong
        // to that second account.
        Long phoneUid = PassportManager.getLoggedInUser().getUid();
        PassportManager.getInstance().clearUser();
        Accounts.smsLogin("13900000094");
        // what a sign-in whose account must take a phone hands on: the account's key
        SkipHelper.openThirdCheckPhone(RuntimeEnvironment.getApplication(),
                PassportManager.getLoggedInUser().getSignature(), "微信", 1, 1, -100);
        // The intent this builds from is the one openThirdCheckPhone started.
        ThirdCheckPhone screen = Robolectric.buildActivity(ThirdCheckPhone.class, nextStarted(2000)).setup().get();
        ((EditText) screen.findViewById(R.id.tel_num)).setText(phone);
        screen.findViewById(R.id.positive).performClick();
        screen.sendSmsCode("slider-token");
        Intent next = nextStarted(8000);
        assertNotNull("the merge screen opens", next);
        assertEquals(BindMergeActivity.class.getName(), next.getComponent().getClassName());

        BindMergeActivity merge = Robolectric.buildActivity(BindMergeActivity.class, next).setup().get();
        // row one is the phone's account; it stays
        merge.findViewById(R.id.user_ln_one).performClick();
        ((EditText) merge.findViewById(R.id.edt_code)).setText(Backend.lastSmsCode(phone));
        // Success is the phone's own account, matched by uid, being the one logged in afterwards.
        merge.findViewById(R.id.positive).performClick();
        assertTrue("the phone's account is the one logged in", runUntil(() -> PassportManager.getLoggedInUser() != null
                && phoneUid.equals(PassportManager.getLoggedInUser().getUid()), 8000));
    }

    @Test
    public void accountTakesAFreePhone() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000095");
        SkipHelper.openThirdCheckPhone(RuntimeEnvironment.getApplication(),
                PassportManager.getLoggedInUser().getSignature(), "微信", 1, 1, -100);
        ThirdCheckPhone screen = Robolectric.buildActivity(ThirdCheckPhone.class, nextStarted(2000)).setup().get();
        String phone = "13900000096";
        ((EditText) screen.findViewById(R.id.tel_num)).setText(phone);
        screen.findViewById(R.id.positive).performClick();
        screen.sendSmsCode("slider-token");
        Intent next = nextStarted(8000);
        assertNotNull("the last bind step opens", next);
        // Type 5 is carried in the "type" extra of the next step's intent.
        assertEquals("a free phone binds without a password", 5, next.getIntExtra("type", -1));

        NewBindActivity bind = Robolectric.buildActivity(NewBindActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Backend.lastSmsCode(phone));
        // No password is typed: with type 5, the code alone finishes the bind.
        bind.findViewById(R.id.positive).performClick();
        assertTrue("bound, the screen closes", runUntil(bind::isFinishing, 8000));
        assertEquals(phone, PassportManager.getLoggedInUser().getMobile());
    }

    @Test
    public void phoneTheServerRefusesShowsItsMessage() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000097");
        SkipHelper.openThirdCheckPhone(RuntimeEnvironment.getApplication(),
                PassportManager.getLoggedInUser().getSignature(), "微信", 1, 1, -100);
        ThirdCheckPhone screen = Robolectric.buildActivity(ThirdCheckPhone.class, nextStarted(2000)).setup().get();
        // eleven digits, but no mobile number: the server answers with an error code
        ((EditText) screen.findViewById(R.id.tel_num)).setText("23900000097");
        screen.findViewById(R.id.positive).performClick();
        screen.sendSmsCode("slider-token");
        // The server's message is compared as a literal and polled for, since the reply is
        // asynchronous.
        assertTrue("the server's message shows", runUntil(() -> "手机号格式不正确".equals(Accounts.toast()), 8000));
    }
}
