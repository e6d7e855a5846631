/*
 * Puts the pull layout around a three-row RecyclerView on a real activity, lays it out at
 * 1080x1920, and sends a synthetic upward finger drag through dispatchTouchEvent to check that the
 * load-more listener fires. Three rows of 300 px give 900 px of content inside a 1920 px view, so
 * the list is already at its end when the drag starts.
 */
package com.braneza.voguemini.view.layout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's pull layout (magazine lists, show filter results, search): a finger pull at the list's end loads more. */
@RunWith(RobolectricTestRunner.class)
public class MgzPrtFrameLayoutTest {

    @Test
    public void aFingerPullUpAtTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgzPrtFrameLayout layout = new MgzPrtFrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                // A row is full width and 300 px high; with getItemCount fixed at 3, the whole
                // list fits on screen.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 300));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
            public int getItemCount() {
                return 3;
            }
        });
        layout.addView(list, new ViewGroup.LayoutParams(-1, -1));
        // A one-element array lets the lambda record the call, since a local boolean could not be
        // assigned from it.
        boolean[] asked = new boolean[1];
        layout.setOnLoadMoreListener(l -> asked[0] = true);
        activity.setContentView(layout);
        // Measuring and laying out by hand gives the layout and list their sizes before any touch
        // arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        // Thirty moves of 30 px each, 16 ms apart, carry the finger from y 1500 to 600: 900 px up
        // in 480 ms, all at x 500.
        long t = 0;
        float y = 1500;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 0; i < 30; i++) {
            y -= 30;
            t += 16;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, y, 0));
        // The load-more call can come after the lift, so the main looper is run for 2 s of virtual
        // time before the flag is checked.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(asked[0]);
    }
}
