/*
 * Drives the in-app browser's WebView client with shop-app links and checks where each one ends: a
 * confirm prompt held in the static ShopLinkRouter.promptDialog, then a view intent for a web
 * page, a toast, or a return screen that finishes. Each test resets the app, the prompt and the
 * backend before it builds the browser activity, so the activity sees that state from its first
 * call. Whether a shop app counts as installed depends only on the packages a test registers with
 * the shadow package manager.
 */
package com.braneza.voguemini.utils.helper;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.kepler.jd.sdk.KeplerBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.net.Uri;

import app.context.ApplicationHolder;
import host.Backend;
import host.Ui;

/** Shop links in the app's browser: the shop's app is asked for; its trade service (stand-in) fails, so the page opens as a link. */
@RunWith(RobolectricTestRunner.class)
public class ShopLinkRouterTest {

    private LeftWebViewActivity browser;

    @Before
    public void browser() throws Exception {
        Ui.freshApp();
        // promptDialog is static, so it is cleared here to keep a prompt left by one test from
        // being found by the next.
        ShopLinkRouter.promptDialog = null;
        Backend.start();
        browser = Robolectric.buildActivity(LeftWebViewActivity.class,
                new Intent().putExtra("webUrl", "https://www.magazine.example/shop.html")).setup().get();
    }

    /**
     * Registers the package with Robolectric's shadow package manager so the router's
     * installed-app check finds it; a test that skips this sees the shop app as missing.
     */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The client must take the link (return true), which shows the prompt; clicking its
     * permission_setting button confirms, and the intent started next is awaited for up to 3000
     * ms, null if none comes.
     */
    private Intent confirm(String link) throws Exception {
        assertTrue(shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, link));
        ShopLinkRouter.promptDialog.findViewById(R.id.permission_setting).performClick();
        return nextStarted(3000);
    }

    @Test
    public void taobaoLinkOpensThePageWhenTheTradeServiceFails() throws Exception {
        installed("com.taobao.taobao");
        // The web page is carried percent-encoded in the link's URI parameter; once the trade call
        // fails, its decoded value is opened as an ACTION_VIEW intent and a failure toast is
        // shown.
        Intent next = confirm("tbopen://m.taobao.com/tbopen/index.html?URI=https%3A%2F%2Fitem.taobao.com%2Fitem.htm%3Fid%3D1");
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://item.taobao.com/item.htm?id=1"), next.getData());
        assertTrue(ShadowToast.getLatestToast() != null && showsText(ShadowToast.getLatestToast().getView(), "很抱歉，打开淘宝失败~"));
    }

    @Test
    public void jdLinkOpensItsProductPage() throws Exception {
        installed("com.jingdong.app.mall");
        // The page is built from itemID, so 100 gives a product path ending in product/100.html;
        // the URI value x plays no part in it.
        Intent next = confirm("openapp.jdmobile://virtual?URI=x&itemID=100");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://item.m.jd.com/product/100.html"), next.getData());
    }

    @Test
    public void withoutTheShopAppTheUserIsToldToInstallIt() throws Exception {
        // No package is registered in this test, so confirming ends in an install toast instead of
        // an intent; the toast is polled for up to 1000 ms.
        assertTrue(shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "tmall://page.tm/shop?shopID=1"));
        ShopLinkRouter.promptDialog.findViewById(R.id.permission_setting).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null
                && showsText(ShadowToast.getLatestToast().getView(), "请先安装天猫APP"), 1000));
    }

    @Test
    public void jdLoginReturnScreenClosesItself() {
        // Launched with a login-flag view URI, the return screen finishes during its own setup.
        KeplerBackActivity back = Robolectric.buildActivity(KeplerBackActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kepler://keplerLoginFlag=10010"))).setup().get();
        assertTrue(back.isFinishing());
    }
}
