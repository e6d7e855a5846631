/*
 * Feeds custom-scheme and web links to the WebView client of a campaign page in
 * SeptemberWebActivity, and to the client of the in-app browser, and checks what each link starts
 * or shows: the login screen for a guest, an image preview, an article, a prompt, a dialog, a
 * toast or a load in the same page. A true return means the app took the link; false leaves it to
 * the WebView. The setup resets the static user, prompt and login manager and removes the SIM. It
 * then builds the host, waits for its first page load and clears the starts recorded so far, so
 * nextStarted in a test sees only what the link caused.
 */
package com.braneza.voguemini.utils.helper;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.passport.newLogin.LoginRegisterActivity;
import com.braneza.voguemini.activity.setting.PreviewActivity;
import com.braneza.voguemini.activity.setting.SeptemberWebActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.fragment.ActivityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.context.ApplicationHolder;
import app.passport.PassportManager;
import host.Backend;
import host.Ui;

/** The links a web page hands to the app (as the WebView does, through its client's shouldOverrideUrlLoading). */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeRoutingTest {

    private SeptemberWebActivity host;
    private WebView web;
    /**
     * The client installed on the fragment's web view; open() calls it just as the WebView would
     * for a navigation.
     */
    private WebViewClient client;

    @Before
    public void campaignPage() throws Exception {
        Ui.freshApp();
        // Clearing the user makes every test run as a guest, which the login-link tests depend on.
        PassportManager.getInstance().clearUser();
        ShopLinkRouter.promptDialog = null;
        // The static login manager is dropped so that no state from an earlier test carries into
        // this one.
        LoginManager.instance = null;
        // no SIM: one-key login is not available, a login opens the SMS login
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setSimState(android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        Backend.start();
        host = Robolectric.buildActivity(SeptemberWebActivity.class,
                new Intent().putExtra("casting_time", 2022)).setup().get();
        // The web view belongs to the ActivityFragment in fragment_container, not to the activity
        // itself.
        ActivityFragment fragment = (ActivityFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        web = fragment.webView;
        client = shadowOf(web).getWebViewClient();
        // Waits up to 3000 ms for the page's first load; the next line then discards the activity
        // starts made during setup.
        runUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 3000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private boolean open(String url) {
        return client.shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void webLinksStayInThePage() {
        // A plain https page is not taken (false), so the WebView loads it itself.
        assertFalse(open("https://t.app.example/I7Z7/rules.html"));
    }

    @Test
    public void loginLinkAsksAGuestToLogIn() throws Exception {
        assertTrue(open("login://"));
        Intent next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backLinkClosesThePage() {
        assertTrue(open("back://"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void showImagesOpensThePicturesAtTheIndex() throws Exception {
        // images is a JSON array of objects keyed original; both URLs land in imageList (size 2),
        // and index 1 is passed on as the string "1" in current.
        assertTrue(open("showimages://?index=1&images=[{\"original\":\"https://img.example/img/sky.png\"},"
                + "{\"original\":\"https://img.example/img/mint.png\"}]"));
        Intent next = nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getStringArrayListExtra("imageList").size());
        assertEquals("1", next.getStringExtra("current"));
    }

    @Test
    public void downloadCardShowsTheCardToSave() throws Exception {
        // The image URL follows data= in the link; down_card marks the preview as a card to save,
        // not a plain picture view.
        assertTrue(open("downloadcard://data=https://img.example/img/rose.png"));
        Intent next = nextStarted(2000);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://img.example/img/rose.png", next.getStringArrayListExtra("imageList").get(0));
        assertTrue(next.getBooleanExtra("down_card", false));
    }

    @Test
    public void bannerLinkOpensItsArticle() throws Exception {
        // The JSON after data= describes the article; its id 101 becomes the articleId extra,
        // where -1 would mean the extra was missing.
        assertTrue(open("banner://data={\"id\":101,\"type\":0,\"title\":\"banner\"}"));
        Intent next = nextStarted(2000);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("articleId", -1));
    }

    @Test
    public void coverLinkLoadsInThePage() {
        // Unlike the rules page above, this web link is taken (true) and loaded into the same web
        // view by the app, so the last loaded URL is exactly the link.
        String cover = "https://t.app.example/opencasting/cover.html?utm_source=app";
        assertTrue(open(cover));
        assertEquals(cover, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void miniProgramAsksThenNeedsWeChat() throws Exception {
        // The prompt appears asynchronously, so it is polled; with no client app for mini programs
        // installed here, confirming ends in a toast.
        assertTrue(open("miniprogram://?path=pages%2Findex&appid=gh_ORIGINAL_ID_1"));
        assertTrue(runUntil(() -> ShopLinkRouter.promptDialog != null && ShopLinkRouter.promptDialog.isShowing(), 2000));
        ShopLinkRouter.promptDialog.findViewById(R.id.permission_setting).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null
                && showsText(ShadowToast.getLatestToast().getView(), "无法跳转小程序,请安装微信客户端"), 2000));
    }

    @Test
    public void pushLinkOffersNotificationSettingsWhenOff() throws Exception {
        // Notifications are switched off first, so the push link opens the dialog that contains
        // push_dialog_setting.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .setNotificationsEnabled(false);
        assertTrue(open("push://"));
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.push_dialog_setting) != null, 2000));
    }

    @Test
    public void browserSendsTradeLinksToAPromptAndWebLinksToTheWebView() throws Exception {
        // A second host, the in-app browser, with its own client: a web link is left to the
        // WebView, while a trade link shows the confirm prompt at once, as the assertions right
        // after the call show.
        LeftWebViewActivity left = Robolectric.buildActivity(LeftWebViewActivity.class,
                new Intent().putExtra("webUrl", "https://www.magazine.example/shop.html")).setup().get();
        WebViewClient leftClient = shadowOf(left.webView).getWebViewClient();
        assertFalse(leftClient.shouldOverrideUrlLoading(left.webView, "https://www.magazine.example/next.html"));
        assertTrue(leftClient.shouldOverrideUrlLoading(left.webView, "taobao://item.taobao.com/item.htm?id=1"));
        assertTrue(ShopLinkRouter.promptDialog.isShowing());
        assertTrue(showsText(ShopLinkRouter.promptDialog.getWindow().getDecorView(), "您确认离开VOGUEclub，打开淘宝App吗？"));
    }

    @Test
    public void browserLoginLinkAsksAGuestToLogIn() throws Exception {
        LeftWebViewActivity left = Robolectric.buildActivity(LeftWebViewActivity.class,
                new Intent().putExtra("webUrl", "https://www.magazine.example/vip.html")).setup().get();
        assertTrue(shadowOf(left.webView).getWebViewClient().shouldOverrideUrlLoading(left.webView, "vogueapplogin://"));
        Intent next = nextStarted(2000);
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
