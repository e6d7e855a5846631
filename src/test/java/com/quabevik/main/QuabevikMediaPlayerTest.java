package com.quabevik.main;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xxx.device.FileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import host.Backend;

/** The ad video player: the clip is downloaded into the slot's cache, played, paused, and closes at its end. */
@RunWith(RobolectricTestRunner.class)
public class QuabevikMediaPlayerTest {

    @Test
    public void adVideoIsCachedPlayedAndClosesAtItsEnd() throws Exception {
        Backend.start();
        // every clip the host's media player is given is a 2 s video, as the stand-in serves
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileStorage.init(RuntimeEnvironment.getApplication());
        // the slot's cache folder, as its loaded layout leaves it
        new File(FileStorage.instance.rootDir, "1521").mkdirs();

        QuabevikBannerAd.startMediaPlayer(host, "1521", "http://203.0.113.10/videos/ad.mp4", "ad.mp4", 0, 0);
        Intent intent = nextStarted(1000);
        assertEquals(QuabevikMediaPlayer.class.getName(), intent.getComponent().getClassName());
        ActivityController<QuabevikMediaPlayer> screen = Robolectric.buildActivity(QuabevikMediaPlayer.class, intent).setup();
        QuabevikMediaPlayer player = screen.get();

        assertTrue("the clip is cached and plays", runUntil(() -> FileStorage.instance.isCached("1521", "ad.mp4")
                && player.mediaPlayer != null && player.mediaPlayer.isPlaying(), 10000));
        player.pauseButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        // the user leaves the app and comes back
        screen.pause().stop().restart().start().resume();
        assertFalse("the clip stays paused, as its play button shows", player.mediaPlayer.isPlaying());
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue("the player closes at the clip's end", runUntil(player::isFinishing, 5000));
    }
}
