package app.bootstrap;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.activity.splash.ProductIntroductionActivity;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.utils.helper.PushManager;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.context.ApplicationHolder;
import app.device.EventTracker;
import host.Backend;
import host.Ui;

/** The analytics hand-off: nothing sent before the consent; started on agreeing, with a device id; a screen's events reach the collector. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Before
    public void fresh() {
        Ui.freshApp();
        AppBootstrap.sdksStarted = false;
        EventTracker.started = false;
        // the push set-up runs once a process: a fresh one, as in a new process
        PushManager.instance = null;
        SnowplowCountHelper.setInstance(null);
    }

    private static List<String> tracked() throws Exception {
        Object server = System.getProperties().get("backend.server");
        return (List<String>) server.getClass().getMethod("tracked").invoke(server);
    }

    /** True when a post to the collector after the first {@code since} posts holds the text. */
    private static boolean collected(String text, int since) throws Exception {
        List<String> posts = tracked();
        for (String post : posts.subList(since, posts.size())) {
            if (post.startsWith("collector.example ") && post.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFirstStartSendsNothingUntilTheConsentThenScreenEventsCarryTheDeviceId() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.privacyAgreed = false;
        int before = tracked().size();
        // a first start: the splash screen, the guide, then home, which asks for the consent
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(ProductIntroductionActivity.class, nextStarted(8000)).setup();
        Robolectric.buildActivity(IndexActivity.class).setup();
        Intent consent = nextStarted(2000);
        assertEquals(PrivacyActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse("nothing reaches the collector before the consent", runUntil(() -> {
            try {
                return collected("", before);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 3000));
        assertFalse(AppBootstrap.sdksStarted);

        // 同意 on the consent screen
        Robolectric.buildActivity(PrivacyActivity.class, consent).setup().get().findViewById(R.id.privacy_ok).performClick();
        assertTrue("the device id is bound", runUntil(() -> EventTracker.started, 5000));
        String deviceId = app.getSharedPreferences(AppBootstrap.PREFS, Context.MODE_PRIVATE).getString("myuuid", null);
        assertFalse(TextUtils.isEmpty(deviceId));

        // a Discover page in the browser reports its opening
        Robolectric.buildActivity(LeftWebViewActivity.class, new Intent()
                .putExtra("webUrl", "https://www.magazine.example/trial.html").putExtra("type", 9)).setup();
        assertTrue(runUntil(() -> {
            try {
                return collected("打开页面", before) && collected(deviceId, before);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 8000));
    }
}
