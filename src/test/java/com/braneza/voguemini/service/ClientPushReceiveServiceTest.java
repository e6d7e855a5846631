/*
 * Calls the app's JPush receiver directly and checks what it does with a tapped notification and
 * with an alias result. The notification test follows the push into the splash screen, then builds
 * that screen with the same intent and checks that it opens the article and home. The alias test
 * logs a user in, hands the receiver an alias result and polls the jpush_local preferences until
 * the stored alias equals the user's uid. Every test starts from Ui.freshApp with no user in
 * PassportManager.
 */
package com.braneza.voguemini.service;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.bean.PushBean;
import com.braneza.voguemini.activity.web.LeftWebViewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;
import app.passport.PassportManager;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import host.Backend;
import host.Ui;

/** The app's JPush receiver, called as the push client (stand-in) calls it. */
@RunWith(RobolectricTestRunner.class)
public class ClientPushReceiveServiceTest {

    /**
     * The user is cleared so a login from another test cannot change how a push or an alias is
     * handled.
     */
    @Before
    public void fresh() {
        Ui.freshApp();
        PassportManager.getInstance().clearUser();
    }

    @Test
    public void tappedNotificationOpensTheAppOnItsArticle() throws Exception {
        ClientPushReceiveService receiver = Robolectric.setupService(ClientPushReceiveService.class);
        NotificationMessage message = new NotificationMessage();
        message.notificationId = 7;
        // The extras are JSON whose body field is itself a JSON string, hence the double escaping.
        // After unwrapping, body holds id "101", type 0 and ftype 0.
        message.notificationExtras = "{\"body\":\"{\\\"id\\\":\\\"101\\\",\\\"type\\\":0,\\\"ftype\\\":0}\"}";
        Application app = RuntimeEnvironment.getApplication();
        // Arrived is called before opened, matching the order in which a notification is delivered
        // and then tapped.
        receiver.onNotifyMessageArrived(app, message);
        receiver.onNotifyMessageOpened(app, message);
        // the app is not open: it starts from its splash screen with the push
        Intent next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The push travels to the splash screen as a parcelable under push_bean, with the id kept
        // as a string.
        PushBean push = next.getParcelableExtra("push_bean");
        assertEquals("101", push.getId());
        assertEquals(0, push.getType());

        // the splash screen opens home and the article over it (the last started comes first)
        Backend.start();
        // is_first_run is stored as false before the splash screen is built, so it moves on to
        // home and the article.
        app.getSharedPreferences("issue_info", Context.MODE_PRIVATE).edit().putBoolean("is_first_run", false).commit();
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        Intent article = nextStarted(8000);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The id "101" from the push reaches the article screen as the int 101. The default -1
        // flags a missing extra.
        assertEquals(101, article.getIntExtra("articleId", -1));
        Intent home = nextStarted(1000);
        assertNotNull(home);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aliasOfAnotherUserIsReboundToTheLoggedInUser() throws Exception {
        Backend.start();
        Accounts.smsLogin("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        ClientPushReceiveService receiver = Robolectric.setupService(ClientPushReceiveService.class);
        // the answer to the app's alias query at start
        receiver.onAliasOperatorResult(app, new JPushMessage(13106, 0, "10002", null));
        String uid = String.valueOf(PassportManager.getLoggedInUser().getUid());
        // The rebinding is asynchronous, so the stored alias is polled for up to 8000 until it
        // equals the logged-in user's uid.
        assertTrue("the alias is bound to the user", runUntil(() -> uid.equals(app
                .getSharedPreferences("jpush_local", Context.MODE_PRIVATE).getString("alias", null)), 8000));
    }
}
