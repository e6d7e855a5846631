/*
 * Runs a video detail page end to end against the local backend. The page loads its title,
 * recommendations and praise count, asks before playing on mobile data, and then takes a praise, a
 * share attempt and a collect. setUp clears the static playback flags, the video manager singleton
 * and the collected flag, since these persist across tests and would change whether the prompt
 * appears or the page starts collected. Signing in comes first so the praise and collect requests
 * are made for an account.
 */
package com.braneza.voguemini.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivityTest;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;
import state.VideoState;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void setUp() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        VideoState.allowMobileNetwork = false;
        VideoState.showSystemDialog = false;
        TencentVideoManager.instance = null;
        VideoDetailActivity.isCollected = false;
    }

    @Test
    public void videoPlaysAfterTheMobileDataPromptAndIsPraisedSharedAndCollected() throws Exception {
        Backend.start();
        Accounts.smsLogin("13800000001");
        // as SkipHelper.openVideoDetail opens a video of a list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        // These extras follow how a list opens a video: article 2001 from the backend's data,
        // play_state 0 and position 0.
        intent.putExtra("articleId", 2001);
        intent.putExtra("play_state", 0);
        intent.putExtra("position", 0);
        intent.putExtra("title", "一分钟看懂春夏趋势");
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertTrue("the video's title row", runUntil(() -> showsText(video.recommendList, "一分钟看懂春夏趋势"), 8000));
        // Scrolling to position 2 brings lower rows into the laid-out range, so a recommendation's
        // title can be found in the view tree.
        video.recommendList.scrollToPosition(2);
        assertTrue("recommendations are listed", runUntil(() -> showsText(video.recommendList, "红毯直击"), 3000));
        // The backend serves a praise count of 40; the praise below must raise it to 41.
        assertTrue(runUntil(() -> showsText(video.favorCountText, "40"), 3000));

        // the host's network is mobile data: playback waits for the user's yes
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("off Wi-Fi the user is asked first", prompt);
        // A state of -1 means playback has not started while the prompt is open; the check after
        // the allow click asserts it has moved off -1.
        assertEquals(-1, video.player.getVideoState());
        // Clicking the dialog's allow button must set the static mobile-network flag and start
        // playback.
        prompt.findViewById(R.id.allow_play).performClick();
        assertTrue(VideoState.allowMobileNetwork);
        assertNotEquals("playback started", -1, video.player.getVideoState());

        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make one tap on the praise
        // container.
        video.favorContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.favorContainer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue("praised", runUntil(() -> showsText(video.favorCountText, "41"), 8000));

        video.shareLayout.performClick();
        video.shareController.shareDialog.getContentView().findViewById(R.id.share_weibo).performClick();
        // Picking a share target makes the share call fail here, and the page reports the failure
        // in a toast; the test polls for that text for up to 3000 ms.
        assertTrue("the share stand-in's error is reported", runUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 3000));

        video.collectView.performClick();
        // Collecting counts only once both the static flag and the icon's selected state are set.
        assertTrue("collected", runUntil(() -> VideoDetailActivity.isCollected && video.collectIcon.isSelected(), 8000));
    }
}
