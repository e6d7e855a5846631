package app.bootstrap;

import static host.Ui.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.utils.helper.PushManager;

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

/** The analytics hand-off: started after the consent, with a device id; a screen's events reach the collector. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Before
    public void fresh() {
        ApplicationHolder.application = null;
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.sdksStarted = false;
        EventTracker.started = false;
        // the push set-up runs once a process: a fresh one, as in a new process
        PushManager.instance = null;
    }

    private static List<String> tracked() throws Exception {
        Object server = System.getProperties().get("backend.server");
        return (List<String>) server.getClass().getMethod("tracked").invoke(server);
    }

    private static boolean collected(String text) throws Exception {
        for (String post : tracked()) {
            if (post.startsWith("collector.example ") && post.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void afterConsentScreenEventsReachTheCollectorWithTheDeviceId() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.privacyAgreed = false;
        AppBootstrap.initSdks(app);
        assertFalse("nothing starts before the consent", AppBootstrap.sdksStarted);

        AppBootstrap.privacyAgreed = true;
        AppBootstrap.initSdks(app);
        assertTrue("the device id is bound", runUntil(() -> EventTracker.started, 5000));
        String deviceId = app.getSharedPreferences(AppBootstrap.PREFS, Context.MODE_PRIVATE).getString("myuuid", null);
        assertFalse(TextUtils.isEmpty(deviceId));

        // a Discover page in the browser reports its opening
        Robolectric.buildActivity(LeftWebViewActivity.class, new Intent()
                .putExtra("webUrl", "https://www.magazine.example/trial.html").putExtra("type", 9)).setup();
        assertTrue(runUntil(() -> {
            try {
                return collected("打开页面") && collected(deviceId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 8000));
    }
}
