/*
 * Tests two pages of the show filter activity against the backend: brand search on the first
 * fragment and season selection on the second. The filter activity is built anew before every
 * test. type sets the brand search text and idles the main looper so the filtering has run before
 * the list is checked. withText finds the TextView with an exact text, and the series test climbs
 * from it to its list row, clicks it and follows the intent into the result activity.
 */
package com.braneza.voguemini.fragment.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.voguemini.activity.show.FilterResultActivity;
import com.braneza.voguemini.activity.show.ShowFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

/** The brand page's search box and the series page of the show filter. */
@RunWith(RobolectricTestRunner.class)
public class ShowFilterPagesTest {

    /**
     * Set fresh in setUp for every test, after the backend has started.
     */
    private ShowFilterActivity filter;

    @Before
    public void setUp() throws Exception {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        Backend.start();
        filter = Robolectric.buildActivity(ShowFilterActivity.class).setup().get();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string
     * character for character. Unlike showsText it hands back the view itself, which the series
     * test needs in order to climb to the row.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idling after setText runs any work the text change posted, so the assertions see the
     * filtered list.
     */
    private static void type(BrandFragment brands, String text) {
        brands.filterEdit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brandSearchMatchesNamesKeysAndTheFirstLettersInOrder() throws Exception {
        BrandFragment brands = (BrandFragment) filter.fragments.get(0);
        View list = brands.brandListView;
        assertTrue(runUntil(() -> showsText(list, "Maison Rive"), 8000));
        // Tapping the cover removes it entirely (GONE), exposing the search box.
        brands.filterCover.performClick();
        assertEquals(View.GONE, brands.filterCover.getVisibility());

        // Upper-case "BEL" still finds "Bellamy", so matching ignores case. Non-matching names
        // drop out, and the clear icon appears once there is text.
        type(brands, "BEL");
        assertTrue(showsText(list, "Bellamy"));
        assertFalse(showsText(list, "Atelier Nord"));
        assertEquals(View.VISIBLE, brands.cleanImg.getVisibility());

        // "ls": no name holds it, but l...s... starts "lumen studio"
        type(brands, "ls");
        // This shows the first-letter match: L and S are the initials of the two words, in order.
        assertTrue(showsText(list, "Lumen Studio"));
        assertFalse(showsText(list, "Maison Rive"));
        // the same first letters typed in capitals
        type(brands, "LS");
        assertTrue(showsText(list, "Lumen Studio"));
        assertFalse(showsText(list, "Maison Rive"));

        // Clearing hides the icon as INVISIBLE rather than GONE and brings every brand back.
        brands.cleanImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, brands.cleanImg.getVisibility());
        assertTrue(showsText(list, "Atelier Nord") && showsText(list, "Maison Rive"));
    }

    @Test
    public void seriesPageOpensTheShowsOfASeason() throws Exception {
        SeriesFragment series = (SeriesFragment) filter.fragments.get(1);
        assertTrue(runUntil(() -> withText(series.seriesListView, "米兰成衣周") != null, 8000));
        View row = withText(series.seriesListView, "米兰成衣周");
        // Climbs from the matched TextView to the list's direct child, which is the row that gets
        // clicked.
        while (row.getParent() != series.seriesListView) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(FilterResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        // The chosen season is passed as a query string of year, skey and ckey, and type 2 selects
        // this kind of result.
        assertEquals("year=2024&skey=rtw&ckey=milan", next.getStringExtra("dataInfo"));
        FilterResultActivity result = Robolectric.buildActivity(FilterResultActivity.class, next).setup().get();
        View shows = result.getWindow().getDecorView();
        assertTrue(runUntil(() -> showsText(shows, "Maison Rive 2024 米兰成衣周"), 8000));
        assertTrue(showsText(shows, "Bellamy 2024 米兰成衣周"));
        // A show by the same brand from another season is absent, so the result screen lists only
        // the chosen season.
        assertFalse(showsText(shows, "Bellamy 2024 巴黎成衣周"));
    }
}
