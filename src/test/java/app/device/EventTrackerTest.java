package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.Ui.runUntil;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.utils.helper.PushManager;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.event.ScreenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import app.magazine2.CatalogDismissListener;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Before
    public void noAgreement() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = false;
        AppBootstrap.sdksStarted = false;
        // a new process: the push set-up (one alias thread) not yet run
        PushManager.instance = null;
        EventTracker.started = false;
        EventTracker.pendingEvents.clear();
    }

    /** A tab click as the home screen reports it. */
    private static TrackEvent tabClick(String tab) {
        TrackEvent event = new TrackEvent();
        event.tag = "点击";
        event.category = "底导航";
        event.label = tab;
        event.name = tab;
        event.properties.put("事件", "点击");
        return event;
    }

    /** The events that reach the Snowplow tracker from now on. */
    private static List<Event> snowplowEvents() {
        List<Event> sent = new ArrayList<>();
        SnowplowCountHelper.getInstance().setTracker(new TrackerController(null) {
            @Override
            public UUID track(Event event) {
                sent.add(event);
                return UUID.randomUUID();
            }
        });
        return sent;
    }

    @Test
    public void eventsWaitForTheAgreementThenReachTheTracker() throws Exception {
        EventTracker.track(tabClick("潮流"));
        assertEquals("kept until the analytics may start", 1, EventTracker.pendingEvents.size());

        Robolectric.buildActivity(PrivacyActivity.class).setup().get().findViewById(R.id.privacy_ok).performClick();
        assertTrue("the device id is bound and the analytics start", runUntil(() -> EventTracker.started, 5000));
        assertTrue("the waiting event is sent on", EventTracker.pendingEvents.isEmpty());

        List<Event> sent = snowplowEvents();
        EventTracker.track(tabClick("我的"));
        assertEquals(1, sent.size());
        ScreenView view = (ScreenView) sent.get(0);
        assertEquals("我的", view.getName());
        assertEquals("我的", view.getActivityClassName());
        assertEquals("the section", "底导航", view.getFragmentClassName());
    }

    @Test
    public void anEventGoesOnUnderItsEventNameAndPageName() {
        EventTracker.started = true;
        List<Event> sent = snowplowEvents();
        // the magazine catalog closing, as the app reports it
        new CatalogDismissListener().onDismiss();
        assertEquals(1, sent.size());
        ScreenView view = (ScreenView) sent.get(0);
        assertEquals("杂志文章目录收起", view.getName());
        assertEquals("the page", "杂志文章", view.getFragmentClassName());
    }
}
