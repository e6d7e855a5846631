/*
 * Tests the show list and its brand filter in Robolectric. The grid must list the served shows,
 * and the filter button must open ShowFilterActivity. Tapping a brand there must open
 * FilterResultActivity with the brand as a urlName query in dataInfo, and the results must show
 * that brand's shows and not others. withText finds a tappable text view anywhere in a view tree.
 */
package com.braneza.voguemini.activity.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.voguemini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Before
    public void setUp() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
    }

    /** The text view inside view that shows text, or null. */
    static View withText(View view, String text) {
        // Searches depth first with children in index order, so the first match in layout order is
        // returned; contentEquals compares the characters whatever CharSequence type getText
        // returns.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // A TextView that does not match is passed over, and only ViewGroups are searched further.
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

    @Test
    public void showListFilterByBrandGivesItsShows() throws Exception {
        Backend.start();
        ShowActivity shows = Robolectric.buildActivity(ShowActivity.class).setup().get();
        View list = shows.findViewById(R.id.show_collection);
        // The grid is polled because the shows arrive from the backend after setup.
        assertTrue("the show grid lists the served shows", runUntil(() -> showsText(list, "Bellamy 2024 米兰成衣周"), 8000));

        shows.findViewById(R.id.show_filter).performClick();
        Intent next = nextStarted(2000);
        assertEquals(ShowFilterActivity.class.getName(), next.getComponent().getClassName());
        ShowFilterActivity filter = Robolectric.buildActivity(ShowFilterActivity.class, next).setup().get();
        View brands = filter.findViewById(R.id.brand_list_view);
        // withText returns null until the brands arrive, so its result serves as the poll
        // condition.
        assertTrue("the brand page lists the brands", runUntil(() -> withText(brands, "Atelier Nord") != null, 8000));

        withText(brands, "Atelier Nord").performClick();
        next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(FilterResultActivity.class.getName(), next.getComponent().getClassName());
        // The filter reaches the result screen as a query string made of "urlName=" and the
        // brand's url name, and the captured intent passes it on unchanged.
        assertEquals("urlName=atelier-nord", next.getStringExtra("dataInfo"));
        FilterResultActivity result = Robolectric.buildActivity(FilterResultActivity.class, next).setup().get();
        View found = result.findViewById(R.id.show_collection);
        assertTrue("the results are the brand's shows", runUntil(() -> showsText(found, "Atelier Nord 2024 米兰成衣周"), 8000));
        // A show of another brand, present in the unfiltered grid, must be absent from the
        // results.
        assertFalse(showsText(found, "Bellamy 2024 米兰成衣周"));
    }
}
