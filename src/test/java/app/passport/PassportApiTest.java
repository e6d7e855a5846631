/*
 * Runs the SMS login against the test backend. Request 39 asks for a code, request 40 logs in with
 * it, and the logged-in user is then read back from the passport manager. Answer records success
 * or failure and sets done. await pumps the main looper in 50 ms steps until done or until 8
 * seconds pass.
 */
package app.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlador.passport.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import config.AppConfig;
import host.Backend;
import listener.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class PassportApiTest {

    private static final class Answer implements ResponseCallback {
        boolean done;
        Object result;
        String failure;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(Object code, String message) {
            // Joined as "code message" so it reads as one line when used as an assertion message.
            failure = code + " " + message;
            done = true;
        }
    }

    private static Answer await(Answer answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return answer;
    }

    @Test
    public void smsCodeFromTheServerLogsIn() throws Exception {
        Backend.start();
        String mobile = "13900000004";
        HashMap params = new HashMap();
        params.put("mobile", mobile);
        params.put("sendType", "login");
        // The hashed text is the mobile, the send type and the salt joined in that order, for
        // example 13900000004 then login then the salt; the hash is lower-cased. Changing sendType
        // changes the key too.
        params.put("smsKey", AnalyticsTracker.hash(mobile + "loginYOUR_SMS_SALT").toLowerCase());
        params.put("app", AppConfig.smsAppId);
        Answer sent = new Answer();
        PassportApi.request(39, params, sent, null);
        await(sent);
        // On failure result is null, and the failure text becomes the assertion message.
        assertNotNull(sent.failure, sent.result);

        HashMap login = new HashMap();
        // validation carries the code the backend issued for this mobile, and smsCode carries what
        // the send request returned.
        login.put("validation", Backend.lastSmsCode(mobile));
        login.put("smsCode", sent.result);
        login.put("app", AppConfig.appName);
        login.put("os", "android");
        Answer loggedIn = new Answer();
        PassportApi.request(40, login, loggedIn, null);
        await(loggedIn);
        assertNotNull(loggedIn.failure, loggedIn.result);
        User user = PassportManager.getLoggedInUser();
        // The manager has to give back the very User object the callback received.
        assertSame(loggedIn.result, user);
        assertEquals(mobile, user.getMobile());
        assertNotNull(user.getSignature());
    }
}
