/*
 * One Robolectric test that follows an ad from the show list to the product page. It waits until
 * the presenter's slot check yields exactly the tag "0", scrolls the list so the ad row is bound,
 * and polls until a banner with a shown ad appears. Clicking the ad image must start
 * QuabevikBrowser first and then PopFloatingActivity, whose extras carry the image and product
 * URLs. The floating activity is then built from that exact intent, and a tap on its loaded image
 * must open LeftWebViewActivity on the product URL and finish the pop-up.
 */
package com.quabevik.main;

import static com.quabevik.main.QuabevikBannerAdTest.shown;
import static com.quabevik.main.QuabevikBannerAdTest.wifi;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.view.floatingAd.PopFloatingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import host.Backend;

/** The slot check of the show list, its ad, and the floating ad that the ad's click opens. */
@RunWith(RobolectricTestRunner.class)
public class QuabevikManagerTest {

    /** The first banner ad inside the view, or null. */
    static QuabevikBannerAd bannerIn(View view) {
        // Depth-first search: the view itself is tested before its children, children are visited
        // in index order, and the first match is returned.
        if (view instanceof QuabevikBannerAd) {
            return (QuabevikBannerAd) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QuabevikBannerAd found = bannerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showListChecksItsSlotShowsTheAdAndItsClickOpensTheFloatingAd() throws Exception {
        Backend.start();
        wifi(true);
        ShowActivity shows = Robolectric.buildActivity(ShowActivity.class).setup().get();
        // the window shown, as Android does for a resumed screen (Robolectric leaves it hidden)
        shows.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        View root = shows.getWindow().getDecorView();

        // singletonList("0").equals passes only for a list holding exactly "0"; a null list or one
        // with more tags keeps polling.
        assertTrue("the slot check finds an ad for slot 0",
                runUntil(() -> Collections.singletonList("0").equals(shows.presenter.coverTags), 10000));
        // the ad is the list's fifth item: the user scrolls to it
        RecyclerView list = shows.findViewById(R.id.show_collection);
        // Position 4 is the fifth row; scrolling to it makes the list bind the ad row.
        list.scrollToPosition(4);
        // bannerIn re-searches the whole window on every poll, because the row's views appear only
        // after binding.
        assertTrue("the list shows the ad", runUntil(() -> bannerIn(root) != null && shown(bannerIn(root)) != null, 10000));

        ((ImageView) shown(bannerIn(root)).getChildAt(0)).performClick();
        // the ad code opens its browser too, on top of the floating ad
        Intent browser = nextStarted(2000);
        // Started intents are read in order: the browser must come before the floating ad.
        assertEquals(QuabevikBrowser.class.getName(), browser.getComponent().getClassName());
        Intent floating = nextStarted(2000);
        assertNotNull(floating);
        assertEquals(PopFloatingActivity.class.getName(), floating.getComponent().getClassName());
        assertEquals("the ad's extra info", "https://img.example/rose.png", floating.getStringExtra("adUrl"));
        assertEquals("http://www.adnetwork.example/product/product.html", floating.getStringExtra("content_url"));

        // Building from the captured intent hands its adUrl and content_url extras to the
        // activity.
        PopFloatingActivity pop = Robolectric.buildActivity(PopFloatingActivity.class, floating).setup().get();
        assertEquals("an image ad", 1, pop.adView.getAdType());
        ImageView image = pop.adView.contentView.findViewById(R.id.ad_image);
        // The image loads asynchronously, so the test polls until it has a drawable before
        // clicking it.
        assertTrue("the floating ad shows its image", runUntil(() -> image.getDrawable() != null, 5000));
        image.performClick();
        Intent page = nextStarted(2000);
        assertNotNull("the ad's page opens", page);
        assertEquals(LeftWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.adnetwork.example/product/product.html", page.getStringExtra("webUrl"));
        // Opening the page also finishes the floating ad.
        assertTrue(pop.isFinishing());
    }
}
