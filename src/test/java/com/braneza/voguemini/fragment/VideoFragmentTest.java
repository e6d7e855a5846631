/*
 * Drives the video tab (fragment index 4 of the home activity) and checks when inline playback
 * asks before using mobile data. openVideoTab starts the backend, opens the tab, waits for the
 * served list and returns the first VideoHolder row. The tests click that row's play button and
 * look at the latest alert dialog, VideoState.allowMobileNetwork and the player's state, where -1
 * marks a player that did not start. The Wi-Fi and mobile connections are faked through the
 * ConnectivityManager shadow. One test switches the connection while a video loads and sends the
 * connectivity broadcast to make the app react.
 */
package com.braneza.voguemini.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoHolder;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;
import state.VideoState;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Resets the static state that outlives a test. allowMobileNetwork goes back to false so every
     * test starts without consent to mobile data. TencentVideoManager.instance is nulled so that
     * getInstance cannot return a player left over from an earlier test.
     */
    @Before
    public void setUp() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        VideoState.allowMobileNetwork = false;
        VideoState.showSystemDialog = false;
        TencentVideoManager.instance = null;
    }

    /** Home, then the video tab; the first video row once the served videos are listed. */
    private static VideoHolder openVideoTab() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Clicks the tab at index 4 and reads fragments[4], the video tab of this activity.
        index.bottomBar.tabContainer.getChildAt(4).performClick();
        assertTrue("the video tab shows", runUntil(() -> IndexActivity.fragments[4].isVisible(), 3000));
        View tab = IndexActivity.fragments[4].getView();
        assertTrue("the served videos are listed", runUntil(() -> showsText(tab, "一分钟看懂春夏趋势"), 8000));
        RecyclerView list = tab.findViewById(R.id.video_recyclerView);
        // Walks only the attached rows and returns the first one whose holder is a VideoHolder;
        // other holder types are skipped. It returns null if there is none, which the first test
        // asserts against.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof VideoHolder) {
                return (VideoHolder) holder;
            }
        }
        return null;
    }

    @Test
    public void videoTabListsVideosAndPlaysOneInline() throws Exception {
        VideoHolder row = openVideoTab();
        assertNotNull(row);
        // No Wi-Fi is set up in this test, so pressing play raises the prompt instead of playing.
        row.player.controlLayout.playButton.performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("off Wi-Fi the user is asked first", prompt);
        prompt.findViewById(R.id.allow_play).performClick();
        // assertSame checks identity: the manager's current video must be this row's own player,
        // not another instance.
        assertSame("the row's player plays", row.player, TencentVideoManager.getInstance().baseTencentVideo);
        // Once play is allowed, the state leaves -1, the value the refusal test shows for a player
        // that stays still.
        assertNotEquals(-1, row.player.getVideoState());

        // The row's description opens the video's detail screen.
        row.describeList.performClick();
        Intent detail = nextStarted(3000);
        assertEquals("the row opens its video", VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void refusedPromptKeepsTheRowStillOnWifiItPlaysAtOnce() throws Exception {
        VideoHolder row = openVideoTab();
        row.player.controlLayout.playButton.performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Refusing closes the prompt and leaves consent to mobile data off, so the player stays at
        // -1.
        prompt.findViewById(R.id.refuse_play).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(VideoState.allowMobileNetwork);
        assertEquals(-1, row.player.getVideoState());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the lookup by TYPE_WIFI are made to report a connected
        // Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(wifi);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Clears the recorded dialogs, so the null check below can only see a prompt raised by the
        // second click.
        ShadowAlertDialog.reset();
        row.player.controlLayout.playButton.performClick();
        assertNull("on Wi-Fi nobody is asked", ShadowAlertDialog.getLatestAlertDialog());
        assertNotEquals(-1, row.player.getVideoState());
    }

    @Test
    public void switchToMobileDataWhileLoadingPausesAndAsks() throws Exception {
        // Wi-Fi is active before the tab opens, so the first play starts without a prompt.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(wifi);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        VideoHolder row = openVideoTab();
        row.player.controlLayout.playButton.performClick();

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // Only the active network changes to mobile. The broadcast tells the app about it, and
        // idling the main looper runs its receiver before the checks.
        shadowOf(network).setActiveNetworkInfo(mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the user is asked before mobile data is used", prompt);
        // The loading player is held with playWhenReady false until the user answers the prompt.
        assertFalse("the loading video waits for the answer", TencentVideoManager.getInstance().player.getPlayWhenReady());
    }
}
