/*
 * Opens VideoPlayerActivity on a clip URL and drives its control layout with synthetic touches,
 * clicks and a volume broadcast. The tests check the seek bar, the gesture's seek position, the
 * stream volume, the window brightness, the playback speed, the full-screen flag and the mute
 * state. The player manager is a static singleton, so setup clears it before the activity is
 * built, and it resets the activity tracker and the privacy flag as at app start. Setup also sets
 * playState to 2 so gestures are taken; the long-press test sets 1 itself.
 */
package com.dorlador.gsyvideoplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

/** The player's controls and gestures, on the full-screen player that articles open for a clip. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /**
     * The player's control layout, which receives every touch and click the tests send.
     */
    private VideoRelativeLayout controls;
    private VideoPlayerActivity screen;

    @Before
    public void setUp() throws Exception {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        // The app's list of live activities is emptied so that activities from earlier tests are
        // not counted.
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        // one player for the app, as at its start
        TencentVideoManager.instance = null;
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("url", "https://img.example/video/sample.mp4");
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().visible().get();
        controls = screen.videoPlayer.controlLayout;
        // a gesture counts while the clip loads, plays or pauses, not once it has ended
        controls.videoState.playState = 2;
    }

    /**
     * One finger drag from (x, y) by (dx, dy): the first move (past the touch slop) picks the
     * gesture, the next ones apply it; the screen is laid out between them.
     */
    private void drag(float x, float y, float dx, float dy) {
        // The moves reach 80%, 90% and 100% of the offset at 80, 90 and 100 ms; for dx -80 from x
        // 100 they land at 36, 28 and 20. The looper is idled 20 ms after each move so posted
        // layout work runs.
        long t = SystemClock.uptimeMillis();
        controls.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float f : new float[] {0.8f, 0.9f, 1f}) {
            controls.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) (100 * f), MotionEvent.ACTION_MOVE, x + dx * f, y + dy * f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        controls.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void sidewaysDragSeeksASecondPerPixelWithinTheBar() {
        controls.seekBar.setMax(60000);
        controls.seekBar.setProgress(10000);
        // At a second per pixel, -80 px from 10000 ms gives 10000 - 80000 = -70000; the seek
        // position keeps that raw value, while the bar clamps it to 0.
        drag(100, 200, -80, 0);
        assertEquals(-70000, controls.gestureController.seekPosition);
        assertEquals("the bar stops at the start", 0, controls.seekBar.getProgress());

        // playState is set back to 2 before the second drag so that this gesture is taken as well.
        controls.videoState.playState = 2;
        controls.seekBar.setProgress(10000);
        drag(100, 200, 30, 0);
        // a second a pixel from the progress where the finger came down (the playing clip may
        // have moved the bar since it was set)
        int seek = controls.gestureController.seekPosition;
        // touchArea holds the progress at the moment the finger came down, so a 30 px drag adds
        // exactly 30000 ms to it.
        assertEquals(30000, seek - controls.gestureController.touchArea);
        // The bar shows the seek position capped at its max of 60000.
        assertEquals("within the bar", Math.min(seek, controls.seekBar.getMax()), controls.seekBar.getProgress());
    }

    @Test
    public void upwardDragOnTheRightIsLouderDownwardOnTheLeftIsDarker() {
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 3, and set back to 3 after the short 10 px drag, so only the 250 px
        // drag decides whether it rises.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        int w = controls.getWidth();
        drag(w * 0.75f, 300, 0, -10);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        drag(w * 0.75f, 300, 0, -250);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);

        // A 250 px downward drag on the left quarter changes the window's brightness, which must
        // end in the range from 0 up to but not including 1.
        drag(w * 0.25f, 100, 0, 250);
        float brightness = screen.getWindow().getAttributes().screenBrightness;
        assertTrue(brightness >= 0f && brightness < 1f);
    }

    @Test
    public void speedFullScreenAndMuteAtVolumeZero() {
        // The rate list's double-speed button is expected to set the player's playback speed to
        // 2.0.
        controls.rateList.findViewById(com.braneza.voguemini.R.id.video_rate_two).performClick();
        TencentVideoManager manager = TencentVideoManager.getInstance();
        assertEquals(2.0f, manager.player.getPlaybackParameters().speed, 0.001f);

        // Two clicks turn full screen on and then off again, leaving the flag false.
        controls.fullscreenButton.performClick();
        assertTrue(controls.videoState.isFullScreen);
        controls.fullscreenButton.performClick();
        assertFalse(controls.videoState.isFullScreen);

        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The volume change is announced with the platform's volume-changed broadcast, and idling
        // the looper delivers it; stream volume 0 mutes the player, and 5 later restores player
        // volume 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.muted);
        assertEquals(0f, manager.player.getVolume(), 0f);
        assertTrue(controls.videoState.isMuted);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.muted);
        assertEquals(1f, manager.player.getVolume(), 0f);
    }

    @Test
    public void longPressPlaysThreeTimesFastUntilLifted() {
        // State 1 is set for this test, and no move follows the touch, so holding it can only
        // count as a long press.
        controls.videoState.playState = 1;
        long t = SystemClock.uptimeMillis();
        controls.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        // Holding for 600 ms without moving raises the speed to 3.0 and shows fastToast; the lift
        // at 700 ms brings the speed back to 1.0 and hides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TencentVideoManager manager = TencentVideoManager.getInstance();
        assertEquals(3.0f, manager.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(android.view.View.VISIBLE, controls.fastToast.getVisibility());

        controls.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 160, 200, 0));
        assertEquals("back to the picked speed", 1.0f, manager.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(android.view.View.GONE, controls.fastToast.getVisibility());
    }
}
