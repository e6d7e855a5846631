/*
 * Tests the search screen in Robolectric. open builds the screen as the show list does and waits
 * until the hot tags arrive. The tests then drive hot tags, history tags, the Enter key and direct
 * search calls, and read the saved history back through the presenter's cache. They check that a
 * search shows the result tabs, that the history keeps the 20 newest distinct terms newest first,
 * that empty searches are not kept, and that clearing both hides and removes the history.
 */
package com.braneza.voguemini.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.SearchHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        // The agreement flag is set so the screens run as they do after consent.
        AppBootstrap.privacyAgreed = true;
    }

    /** As SkipHelper.openSearch opens it from the show list. */
    private static SearchActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("position", 0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Every test waits here for hotTags, so the screen's first load has finished before
        // anything is clicked.
        assertTrue("hot tags arrive", runUntil(() -> search.hotTags != null, 8000));
        return search;
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text equals text, or
     * null if none does; contentEquals compares the characters whatever CharSequence type getText
     * returns.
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

    private static ArrayList<String> stored(SearchActivity search) {
        // Reads the history from the presenter's cache under the key "mHistory", which is what the
        // next opening of the screen shows, as the first test checks.
        SearchHistoryBean bean = (SearchHistoryBean) search.presenter.readCache(SearchHistoryBean.class, "mHistory");
        // null means no history is stored at all, which the clear step expects.
        return bean == null ? null : bean.getList();
    }

    @Test
    public void hotTagShowsResultTabsAndIsRemembered() throws Exception {
        Backend.start();
        SearchActivity search = open();
        withText(search.hotTagLayout, "风衣").performClick();
        assertEquals(View.VISIBLE, search.resultLayout.getVisibility());
        assertTrue("the trend tab lists what the server found",
                runUntil(() -> showsText(search.viewPager, "春夏风衣的十种穿法"), 8000));
        assertEquals(Arrays.asList("风衣"), stored(search));

        // the next visit shows the history, and a history tag searches again
        SearchActivity again = open();
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
        withText(again.historyTagLayout, "风衣").performClick();
        assertEquals("风衣", again.searchInputView.editText.getText().toString());
        assertEquals(View.VISIBLE, again.resultLayout.getVisibility());
    }

    @Test
    public void enterOnAnEmptyBoxSearchesTheHint() throws Exception {
        Backend.start();
        SearchActivity search = open();
        String hint = search.searchInputView.editText.getHint().toString();
        assertTrue(hint.length() > 0);
        // A single ACTION_UP Enter on an empty box copies the hint into the box and searches it,
        // so the hint becomes the only saved term.
        search.searchInputView.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(hint, search.searchInputView.editText.getText().toString());
        assertEquals(Arrays.asList(hint), stored(search));
    }

    @Test
    public void historyKeepsTwentyNewestFirstWithoutRepeats() throws Exception {
        Backend.start();
        SearchActivity search = open();
        // 21 searches go into a history that holds 20, so the first term drops off and the list
        // runs from 词21 at index 0 down to 词2 at index 19.
        for (int i = 1; i <= 21; i++) {
            search.search("词" + i);
        }
        ArrayList<String> list = stored(search);
        assertEquals(20, list.size());
        assertEquals("词21", list.get(0));
        assertEquals("词2", list.get(19));

        // 词10 is already saved; searching it again moves it to index 0, and equal first and last
        // indexes show it appears only once.
        search.search("词10");
        list = stored(search);
        assertEquals("a repeat moves to the front", "词10", list.get(0));
        assertEquals(list.indexOf("词10"), list.lastIndexOf("词10"));

        search.search("");
        assertEquals("an empty search is not kept", "词10", stored(search).get(0));

        // Clearing both hides the history block and removes the cached entry, so stored returns
        // null.
        search.clearHistoryView.performClick();
        assertEquals(View.GONE, search.historyLayout.getVisibility());
        assertNull(stored(search));
    }
}
