/*
 * Checks that an app event reaches the Snowplow tracker as a screen view: the event name becomes
 * the view's name and the page name goes into its fragment class name field. setUp points the
 * application holder at the test application and empties its tracked activities. snowplowEvents
 * swaps in a tracker that records each event into a list the test reads, so nothing goes over the
 * network.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.event.ScreenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.context.ApplicationHolder;
import app.magazine2.CatalogDismissListener;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Before
    public void setUp() {
        // The holder's application has to be set before any reporting code reads it; clearing the
        // activities keeps screens from an earlier test out of this one.
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
    }

    /** The events that reach the Snowplow tracker from now on. */
    private static List<Event> snowplowEvents() {
        List<Event> sent = new ArrayList<>();
        // The recording tracker is installed before the event fires; the returned list fills as
        // events arrive.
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
    public void anEventGoesOnUnderItsEventNameAndPageName() {
        // Marked started, as after the consent, so the event is passed on to the tracker.
        EventTracker.started = true;
        List<Event> sent = snowplowEvents();
        // the magazine catalog closing, as the app reports it
        new CatalogDismissListener().onDismiss();
        // Exactly one event is expected, so one dismiss must not report twice.
        assertEquals(1, sent.size());
        ScreenView view = (ScreenView) sent.get(0);
        assertEquals("杂志文章目录收起", view.getName());
        assertEquals("the page", "杂志文章", view.getFragmentClassName());
    }
}
