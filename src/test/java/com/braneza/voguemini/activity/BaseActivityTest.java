package com.braneza.voguemini.activity;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.braneza.voguemini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.eventbus.EventSubscribe;
import appmonitor.ipc.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        public void initWindow() {
            steps.add("window");
        }

        @Override
        public int getLayoutId() {
            steps.add("layout");
            return R.layout.shareapp;
        }

        @Override
        public void initViews() {
            steps.add("views:" + (findViewById(R.id.rl_qq) != null));
        }

        @Override
        public void bindListeners() {
            steps.add("listeners");
        }

        @EventSubscribe
        public void onMessage(Message message) {
            steps.add("bus:" + message.what);
        }
    }

    @Test
    public void runsHooksInOrderAndHearsTheBusWhileAlive() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ActivityTracker.post(21);
        controller.pause().stop().destroy();
        ActivityTracker.post(22);
        assertEquals(Arrays.asList("window", "layout", "views:true", "listeners", "bus:21"), screen.steps);
    }
}
