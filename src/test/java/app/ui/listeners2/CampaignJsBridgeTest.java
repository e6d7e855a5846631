/*
 * Drives the "app" JavaScript bridge of the campaign pages the way page scripts do, and checks
 * what happens natively: share fields are stored, the back button is hidden, screens start with
 * the right extras, and pickers are shown and answered. fragment opens SeptemberWebActivity for a
 * casting year, clears the activities started meanwhile and returns the fragment in
 * fragment_container. Year 2022 yields an ActivityFragment with ActivityJsBridge, and 2023 a
 * NewActivityFragment with NewJsBridge. Before each test, fresh resets the app and starts the
 * backend.
 */
package app.ui.listeners2;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.setting.SwpActivity;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;
import com.braneza.voguemini.activity.web.TitleWebViewActivity;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.fragment.NewActivityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;
import host.Backend;
import host.Ui;

/** The "app" bridge of the campaign pages, called as page scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJsBridgeTest {

    @Before
    public void fresh() throws Exception {
        Ui.freshApp();
        Backend.start();
    }

    /**
     * The return type is taken from the caller's variable, so asking for the wrong year for that
     * type fails with a ClassCastException at the assignment.
     */
    private static <T> T fragment(int castingTime) {
        SeptemberWebActivity page = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", castingTime)).setup().get();
        // Clears what the page start launched, so nextStarted in the tests sees only intents
        // caused by bridge calls.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (T) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void page2022SharesOpensArticlesAndHidesBackOffItsMainPage() throws Exception {
        ActivityFragment fragment = fragment(2022);
        ActivityJsBridge app = (ActivityJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app");
        // Title, address and image each arrive in a separate call and are kept in the fragment's
        // shareBean.
        app.getShareTitle("开放试镜");
        app.getShareUrl("https://t.app.example/I7Z7");
        app.getShareImageUrl("https://img.example/img/sky.png");
        assertEquals("开放试镜", fragment.shareBean.title);
        assertEquals("https://img.example/img/sky.png", fragment.shareBean.image);

        // The argument is the string "false", not a boolean; the hidden back button is polled for
        // up to 1 second.
        app.isMainPage("false");
        assertTrue(runUntil(() -> ((SeptemberWebActivity) fragment.getActivity()).backButton.getVisibility() == View.GONE, 1000));

        // skipArticle opens the titled web screen with the address under "url" and the title under
        // "title".
        app.skipArticle("https://t.app.example/rules.html", "活动规则");
        Intent next = nextStarted(2000);
        assertEquals(TitleWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://t.app.example/rules.html", next.getStringExtra("url"));
        assertEquals("活动规则", next.getStringExtra("title"));
    }

    @Test
    public void page2022SizePickerShowsTheGivenSize() throws Exception {
        ActivityFragment fragment = fragment(2022);
        ActivityJsBridge app = (ActivityJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app");
        // A numeric size selects its item: 38 lands on item 8.
        app.showShoesPicker("38");
        assertTrue(fragment.webBridge.shareHelper.timeDialog.isShowing());
        assertEquals(8, fragment.webBridge.shareHelper.areaPicker.getCurrentItem());

        // a size that is no number: the picker opens at its default and its buttons close it
        ActivityFragment other = fragment(2022);
        ((ActivityJsBridge) shadowOf(other.webView).getJavascriptInterface("app")).showShoesPicker("大码");
        assertEquals(6, other.webBridge.shareHelper.areaPicker.getCurrentItem());
        // Cancel has to close the picker.
        other.webBridge.shareHelper.timeDialog.findViewById(R.id.cancel).performClick();
        assertTrue(!other.webBridge.shareHelper.timeDialog.isShowing());
    }

    @Test
    public void page2022BodySizePickerGivesBackBustWaistHipAndCloses() throws Exception {
        ActivityFragment fragment = fragment(2022);
        ActivityJsBridge app = (ActivityJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app");
        // The value is bust/waist/hip joined by slashes.
        app.showBWHPicker("88/62/90");
        android.app.Dialog dialog = fragment.webBridge.shareHelper.pickerDialog;
        // The test keeps the first dialog reference, so the second showBWHPicker must show that
        // same dialog for the ok tap to count.
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(!dialog.isShowing());
        app.showBWHPicker("88/62/90");
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(!dialog.isShowing());
        // Only ok answers the page, with javascript:setPicker and the value in quotes; this is
        // polled because the call may not run at once.
        assertTrue(runUntil(() -> "javascript:setPicker('88/62/90')".equals(shadowOf(fragment.webView).getLastEvaluatedJavascript()), 2000));
    }

    @Test
    public void page2022PickersCalledOffTheUiThreadShowOnIt() throws Exception {
        ActivityFragment fragment = fragment(2022);
        ActivityJsBridge app = (ActivityJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app");
        // page scripts reach the bridge on a thread of the web view, not on the UI thread
        Thread script = new Thread(() -> {
            app.showBWHPicker("88/62/90");
            app.showShoesPicker("38");
        });
        script.start();
        script.join();
        // timeDialog is checked for null first because it exists only once the shoe picker has run
        // on the UI thread.
        assertTrue(runUntil(() -> fragment.webBridge.shareHelper.timeDialog != null
                && fragment.webBridge.shareHelper.timeDialog.isShowing(), 2000));
        assertTrue(fragment.webBridge.shareHelper.pickerDialog.isShowing());
    }

    @Test
    public void page2022CityPickerShowsTheGivenCity() throws Exception {
        ActivityFragment fragment = fragment(2022);
        ActivityJsBridge app = (ActivityJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app");
        // A province and a city separated by a comma are expected to be split into the region's
        // title and subtitle.
        app.showCityPicker("广东省,深圳市");
        assertTrue(fragment.webBridge.shareHelper.cityDialog.isShowing());
        assertEquals("广东省", fragment.webBridge.shareHelper.regionData.title);
        assertEquals("深圳市", fragment.webBridge.shareHelper.regionData.subtitle);
    }

    @Test
    public void page2023OpensModelPagesAndVideos() throws Exception {
        NewActivityFragment fragment = fragment(2023);
        NewJsBridge app = (NewJsBridge) shadowOf(fragment.webView).getJavascriptInterface("app");
        // The message is JSON whose params field is itself a JSON string; the page address inside
        // it is URL-encoded and has to reach SwpActivity decoded.
        app.nativeBridge("{\"name\":\"openPage\",\"params\":\"{\\\"page\\\":\\\"https%3A%2F%2Ft.magazine.example%2Fmote%2F1\\\"}\"}");
        Intent next = nextStarted(2000);
        assertEquals(SwpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://t.magazine.example/mote/1", next.getStringExtra("url"));

        // the model page loads what it was given, and plays a video the same way
        SwpActivity model = Robolectric.buildActivity(SwpActivity.class, next).setup().get();
        // The model page has to load exactly the decoded address; this is polled for up to 3
        // seconds.
        assertTrue(runUntil(() -> "https://t.magazine.example/mote/1".equals(shadowOf(model.webView).getLastLoadedUrl()), 3000));
        ((app.ui.listeners.SwpJsBridge) shadowOf(model.webView).getJavascriptInterface("app"))
                .nativeBridge("{\"name\":\"vuePlayVideo\",\"params\":\"{\\\"url\\\":\\\"https://img.example/v/1.mp4\\\"}\"}");
        // vuePlayVideo must open the video player with the url from its params.
        next = nextStarted(2000);
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://img.example/v/1.mp4", next.getStringExtra("url"));

        ((app.ui.listeners.SwpJsBridge) shadowOf(model.webView).getJavascriptInterface("app")).nativeBridge("{\"name\":\"back\"}");
        // The back message must finish the model page.
        assertTrue(runUntil(model::isFinishing, 1000));
    }
}
