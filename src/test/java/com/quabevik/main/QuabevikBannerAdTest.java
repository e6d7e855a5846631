package com.quabevik.main;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.xxx.banner.AdBannerView;
import com.xxx.banner.AdWebView;
import com.xxx.banner.QuabevikVideoView;
import com.xxx.device.DeviceUtils;
import com.xxx.device.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.navigation.QuabevikHelper;
import host.Backend;
import host.Ui;

/** Banner ads: a slot's layout from the ad server, its image, show and click reports, the file cache. */
@RunWith(RobolectricTestRunner.class)
public class QuabevikBannerAdTest {

    private Activity host;
    private final List<QuabevikBannerAd> banners = new ArrayList<>();

    /**
     * What the app's ad listeners do: put the banner on the screen once it has an ad, report the
     * show once it switched to it.
     */
    static final class Listener implements AdListener {
        public void onAdError() {
        }

        public void onAdLoaded(QuabevikBannerAd banner) {
            banner.reportCurrentShow();
        }

        public boolean shouldOverrideUrl(String url) {
            return false;
        }

        public void onAdShown(QuabevikBannerAd banner) {
            ((Activity) banner.getContext()).setContentView(banner);
        }

        public void onAdProgress(QuabevikBannerAd banner, int progress) {
        }

        public void onAdPlaying() {
        }
    }

    @Before
    public void consentGiven() throws Exception {
        Backend.start();
        wifi(true);
        // as the app does once the consent is given
        QuabevikHelper.init();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // the window shown, as Android does for a resumed screen (Robolectric leaves it hidden)
        host.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }

    @After
    public void release() {
        // as the app's screens do when they go: the banners' threads stop
        for (QuabevikBannerAd banner : banners) {
            banner.releaseResources();
        }
    }

    /** The device's network as the ad code reads it: WiFi, connected or not. */
    static void wifi(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // read anew, not the type the ad code keeps for two seconds
        DeviceUtils.networkTypeTime = 0;
    }

    /** How many shows, clicks, log lines or layouts the ad server counted for a slot. */
    static int served(String what, String slot) throws Exception {
        Object server = System.getProperties().get("backend.server");
        Object ads = server.getClass().getField("ads").get(server);
        return (Integer) ads.getClass().getMethod("count", String.class, String.class).invoke(ads, what, slot);
    }

    /** A banner of the slot, as the app's ad holders make it. */
    QuabevikBannerAd banner(String slot) {
        QuabevikBannerAd banner = new QuabevikBannerAd(host, 320, 172, slot);
        banner.setAdListener(new Listener());
        banners.add(banner);
        return banner;
    }

    /** The banner's current ad, once its image is shown. */
    static AdBannerView shown(QuabevikBannerAd banner) {
        if (banner.getCurrentView() instanceof AdBannerView) {
            AdBannerView ad = (AdBannerView) banner.getCurrentView();
            if (ad.getChildCount() > 0 && ((ImageView) ad.getChildAt(0)).getDrawable() != null) {
                return ad;
            }
        }
        return null;
    }

    @Test
    public void bannerShowsTheServedAdAndReportsTheShow() throws Exception {
        int layouts = served("layout", "1464"), shows = served("show", "1464"), logs = served("log", "1464");
        // the device's Wi-Fi address, as the ad request reads it
        DeviceUtils.idfa = null;
        DeviceUtils.macAddress = "02:1a:11:f0:33:7c";
        QuabevikBannerAd banner = banner("1464");
        assertTrue("the slot's ad is shown", runUntil(() -> shown(banner) != null, 10000));
        assertEquals(layouts + 1, served("layout", "1464"));
        assertEquals("the request's device id is that address", "021a11f0337c", DeviceUtils.idfa);
        // the show goes to the tracking URL and to the show log
        assertTrue("the show is reported", runUntil(() -> {
            try {
                return served("show", "1464") > shows && served("log", "1464") > logs;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
    }

    @Test
    public void clickOpensTheAdBrowserAndReportsTheClick() throws Exception {
        int clicks = served("click", "1465");
        QuabevikBannerAd banner = banner("1465");
        assertTrue(runUntil(() -> shown(banner) != null, 10000));
        shown(banner).getChildAt(0).performClick();
        Intent next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(QuabevikBrowser.class.getName(), next.getComponent().getClassName());
        // the click URL's device macro is filled, empty where the device has no IMEI
        assertEquals("http://www.adnetwork.example/product/product.html?imei=", next.getStringExtra("URLADDRESS"));
        assertTrue("the click is reported", runUntil(() -> {
            try {
                return served("click", "1465") > clicks;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));

        QuabevikBrowser browser = Robolectric.buildActivity(QuabevikBrowser.class, next).setup().get();
        assertEquals("http://www.adnetwork.example/product/product.html?imei=", shadowOf(browser.webView).getLastLoadedUrl());
        browser.closeButton.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aTextSliceShowsItsText() throws Exception {
        QuabevikBannerAd banner = banner("957");
        assertTrue("the slot's text is shown", runUntil(() -> banner.getCurrentView() != null
                && Ui.showsText(banner.getCurrentView(), "春季新品 限时八折"), 10000));
    }

    /** The web view that shows a zipped HTML ad inside the banner's current ad, or null. */
    static AdWebView page(QuabevikBannerAd banner) {
        View ad = banner.getCurrentView();
        if (ad instanceof AdBannerView) {
            for (int i = 0; i < ((AdBannerView) ad).getChildCount(); i++) {
                View child = ((AdBannerView) ad).getChildAt(i);
                if (child instanceof AdWebView) {
                    return (AdWebView) child;
                }
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                        && ((ViewGroup) child).getChildAt(0) instanceof AdWebView) {
                    return (AdWebView) ((ViewGroup) child).getChildAt(0);
                }
            }
        }
        return null;
    }

    @Test
    public void aZippedHtmlBannerIsUnpackedAndShown() throws Exception {
        QuabevikBannerAd banner = banner("956");
        assertTrue("the unpacked page is shown", runUntil(() -> page(banner) != null, 10000));
        String url = shadowOf(page(banner)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/956/h5_956/index.html"));
        assertTrue(new File(url.substring("file://".length())).exists());
    }

    @Test
    public void aZippedHtmlSliceIsUnpackedAndShown() throws Exception {
        QuabevikBannerAd banner = banner("958");
        assertTrue("the unpacked page is shown", runUntil(() -> page(banner) != null, 10000));
        String url = shadowOf(page(banner)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/958/h5_958/index.html"));
        assertTrue(new File(url.substring("file://".length())).exists());
    }

    @Test
    public void aVideoSliceFetchesItsClipIntoTheCache() throws Exception {
        // every clip the host's media player is given is a 2 s video, as the stand-in serves
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        QuabevikBannerAd banner = banner("959");
        assertTrue("the video view is shown", runUntil(() -> banner.getCurrentView() instanceof AdBannerView
                && ((AdBannerView) banner.getCurrentView()).getVideoController() != null, 10000));
        assertTrue("the clip is cached", runUntil(() -> FileStorage.instance.isCached("959", "video_959.mp4"), 10000));
        QuabevikVideoView video = (QuabevikVideoView) ((AdBannerView) banner.getCurrentView()).getVideoController();
        assertTrue("the player's source is the cached clip",
                runUntil(() -> FileStorage.instance.getFilePath("959", "video_959.mp4").equals(video.player.dataSource), 5000));
    }

    @Test
    public void afterItsTimeTheBannerSwitchesToTheNextAd() throws Exception {
        QuabevikBannerAd banner = banner("838");
        assertTrue(runUntil(() -> shown(banner) != null, 10000));
        AdBannerView first = shown(banner);
        // the slot's one ad is shown for its 5 s, then the next turn shows it again in a new view
        assertTrue("the banner switched", runUntil(() -> shown(banner) != null && shown(banner) != first, 9000));
        assertEquals(first.adConfig, shown(banner).adConfig);
        assertEquals(2, banner.flipCount);
    }

    @Test
    public void offlineTheCachedLayoutAndImageAreShown() throws Exception {
        int layouts = served("layout", "833");
        QuabevikBannerAd online = banner("833");
        assertTrue(runUntil(() -> shown(online) != null, 10000));
        assertTrue("the layout is kept", FileStorage.instance.isCached("833", "layout.json"));

        wifi(false);
        QuabevikBannerAd offline = banner("833");
        assertTrue("the cached ad is shown", runUntil(() -> shown(offline) != null, 10000));
        assertEquals("no second layout request", layouts + 1, served("layout", "833"));
    }

    @Test
    public void filesOlderThanTheLayoutsCacheDaysAreCleaned() throws Exception {
        FileStorage.init(RuntimeEnvironment.getApplication());
        File slot = new File(FileStorage.instance.rootDir, "955");
        slot.mkdirs();
        File expired = new File(slot, "img_old");
        File fresh = new File(slot, "img_new");
        File log = new File(slot, "solutionlog_9550");
        for (File file : new File[] {expired, fresh, log}) {
            new FileOutputStream(file).close();
        }
        expired.setLastModified(System.currentTimeMillis() - 8 * 86400000L);
        log.setLastModified(System.currentTimeMillis() - 8 * 86400000L);
        // the last weekly clean long ago, the last upload too
        FileStorage.instance.saveText("sysdata", "delrescachelast", "0");
        QuabevikBannerAd.lastShowTimeGlob = 0;

        QuabevikBannerAd banner = banner("955");
        assertTrue(runUntil(() -> shown(banner) != null, 10000));
        // the layout keeps files 7 days
        assertTrue("the expired file is deleted", runUntil(() -> !expired.exists(), 3000));
        assertTrue(fresh.exists());
        assertTrue("the show log is kept", log.exists());
    }

    @Test
    public void showsReportedOfflineAreUploadedLater() throws Exception {
        int logs = served("log", "835");
        wifi(false);
        QuabevikBannerAd offline = banner("835");
        // no layout kept yet: the request goes out, but the show is only logged on the device
        assertTrue(runUntil(() -> shown(offline) != null, 10000));
        assertTrue("the show is kept", runUntil(() -> FileStorage.instance.readText("serverlog", "log").contains("835,"), 5000));
        assertEquals(logs, served("log", "835"));

        wifi(true);
        QuabevikBannerAd.lastShowTimeGlob = 0;
        banner("837");
        assertTrue("the kept shows are uploaded", runUntil(() -> {
            try {
                return served("log", "835") > logs;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));
        assertTrue("and no longer kept", runUntil(() -> FileStorage.instance.readText("serverlog", "log").isEmpty(), 3000));
    }
}
