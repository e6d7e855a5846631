package com.braneza.voguemini.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoHolder;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;
import state.VideoState;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Before
    public void setUp() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        VideoState.allowMobileNetwork = false;
        VideoState.showSystemDialog = false;
        TencentVideoManager.instance = null;
    }

    @Test
    public void videoTabListsVideosAndPlaysOneInline() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.bottomBar.tabContainer.getChildAt(4).performClick();
        assertTrue("the video tab shows", runUntil(() -> IndexActivity.fragments[4].isVisible(), 3000));
        View tab = IndexActivity.fragments[4].getView();
        assertTrue("the served videos are listed", runUntil(() -> showsText(tab, "一分钟看懂春夏趋势"), 8000));

        RecyclerView list = tab.findViewById(R.id.video_recyclerView);
        VideoHolder row = null;
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof VideoHolder) {
                row = (VideoHolder) holder;
            }
        }
        assertNotNull(row);
        row.player.controlLayout.playButton.performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("off Wi-Fi the user is asked first", prompt);
        prompt.findViewById(R.id.allow_play).performClick();
        assertSame("the row's player plays", row.player, TencentVideoManager.getInstance().baseTencentVideo);
        assertNotEquals(-1, row.player.getVideoState());
    }
}
