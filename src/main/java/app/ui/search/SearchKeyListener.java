/*
 * Runs a search when the enter key is released in the search input and a callback is set. It takes
 * the typed text, or the hint when the field is empty, logs a search-click event with the current
 * tab title and the term, and calls the callback's search. It always returns false, so the key
 * event is never consumed here.
 */
package app.ui.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.util.CommonUtils;

import com.braneza.voguemini.activity.search.SearchActivity;
import com.braneza.voguemini.view.searchView.SearchInputView;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchInputView searchInput;

    public SearchKeyListener(SearchInputView searchInput) {
        super();
        this.searchInput = searchInput;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        SearchInputView input = searchInput;
        // Checking for ACTION_UP means one key press starts one search rather than one on down and
        // another on up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && input.searchCallback != null) {
            Editable editable = input.editText.getText();
            String text;
            if (editable == null) {
                text = "";
            } else {
                text = editable.toString();
            }
            // Fall back to the hint when nothing was typed
            if (text.length() == 0) {
                CharSequence hint = input.editText.getHint();
                // If both the text and the hint are empty, an empty term is still tracked and
                // searched.
                if (hint != null && hint.length() > 0) {
                    text = hint.toString();
                    input.setTextContent(text);
                }
            }
            String tabTitle = CommonUtils.getTabTitle();
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = tabTitle;
            trackEvent.category = "搜索词汇";
            trackEvent.label = "搜索点击";
            trackEvent.name = "搜索点击";
            trackEvent.properties.put("栏目", tabTitle);
            trackEvent.properties.put("搜索词", text);
            trackEvent.value = text;
            EventTracker.track(trackEvent);
            ((SearchActivity) input.searchCallback).search(text);
        }
        return false;
    }
}
