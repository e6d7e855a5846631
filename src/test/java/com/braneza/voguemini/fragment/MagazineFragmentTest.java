/*
 * Checks the magazine tab's two modes, the column pages with one tab per column and the shelf of
 * magazine types, and which screens their rows open. The setup resets statics, including
 * MagazineFragment.pageMode set to 0, and marks the guide as seen. The test switches tabs, polls
 * the view tree with runUntil and finds clickable rows with the local row helper.
 */
package com.braneza.voguemini.fragment;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;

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
public class MagazineFragmentTest {

    @Before
    public void agreedAndGuideSeen() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
        // pageMode is static and outlives a test, so it is reset to give each run the same
        // starting mode.
        MagazineFragment.pageMode = 0;
        RuntimeEnvironment.getApplication().getSharedPreferences("issue_info", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_run", false).commit();
    }

    /** The row (a list's child) that shows the text. */
    private static View row(View view, String text) {
        // Depth-first search: a child of a RecyclerView is returned whole once any view inside it
        // shows the text, so a match deep in a row yields the row rather than the text view. It
        // returns null when nothing matches.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (view instanceof androidx.recyclerview.widget.RecyclerView && showsText(child, text)) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void magazineTabShowsColumnsAndTheShelf() throws Exception {
        Backend.start();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // A condition that never holds makes runUntil simply run the looper for 500 ms, so the
        // home screen's start work finishes before the tab switch.
        runUntil(() -> false, 500);
        // Tab 3 of the bottom bar shows the fragment at index 3 of IndexActivity.fragments.
        index.bottomBar.setCurrentItem(3);
        MagazineFragment magazine = (MagazineFragment) IndexActivity.fragments[3];
        View root = index.getWindow().getDecorView();
        // A: one tab per column, each with its pages
        assertTrue(runUntil(() -> magazine.tabLayout != null && magazine.tabLayout.getTabCount() == 3
                && showsText(root, "2024年三月刊 · 封面故事"), 8000));
        // Tab 1, the second of the three columns, must carry the fashion column's name.
        assertEquals("时装", magazine.tabLayout.getTabAt(1).getText().toString());
        row(root, "2024年三月刊 · 封面故事").performClick();
        Intent reader = nextStarted(2000);
        assertEquals(MgzDetailedActivity.class.getName(), reader.getComponent().getClassName());
        // The served issue and page ids, 301 and 30101, must reach the reader as its extras.
        assertEquals(301, reader.getIntExtra("mgzId", -1));
        assertEquals(30101, reader.getIntExtra("mgzPosition", -1));

        // B: the shelf with a row per magazine type; "more" opens the type's list
        magazine.frontPage.performClick();
        // The front page button switches to the shelf: the recycler shows, the pager hides, and
        // the monthly type's row appears.
        assertTrue(runUntil(() -> magazine.mgzRecycler.isShown() && !magazine.viewPager.isShown()
                && showsText(magazine.mgzRecycler, "月刊"), 8000));
        // mgz_big is the control in the monthly row that opens that type's full list.
        View more = row(magazine.mgzRecycler, "月刊").findViewById(com.braneza.voguemini.R.id.mgz_big);
        more.performClick();
        Intent list = nextStarted(2000);
        assertEquals(MgzBMoreActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("mgzType", -1));
        assertEquals("月刊", list.getStringExtra("title"));

        // and back to the columns
        assertTrue(runUntil(() -> magazine.pageController.enabled, 4000));
        magazine.backPage.performClick();
        assertTrue(runUntil(() -> magazine.viewPager.isShown() && !magazine.mgzRecycler.isShown(), 4000));
    }
}
