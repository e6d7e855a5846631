package appmonitor.ipc;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.EventSubscribe;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    public static final class Screen {
        final List<Integer> codes = new ArrayList<>();

        @EventSubscribe
        public void onMessage(Message message) {
            codes.add(message.what);
        }
    }

    @Test
    public void postedCodeReachesRegisteredScreenUntilItUnregisters() {
        Screen screen = new Screen();
        ActivityTracker.register(screen);
        ActivityTracker.register(screen);
        ActivityTracker.post(1015);
        ActivityTracker.unregister(screen);
        ActivityTracker.post(21);
        assertEquals(1, screen.codes.size());
        assertEquals(1015, (int) screen.codes.get(0));
    }
}
