/*
 * Handles the search key on the brand fragment's filter field. It hides the soft keyboard and
 * takes the typed text, or the search field's hint if nothing was typed. When that query is
 * non-empty, it writes it into the presenter's search field and filters the brands by it.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.braneza.voguemini.fragment.show.BrandFragment;

import app.show.fragment.BrandFragment2;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final BrandFragment brandFragment;

    public SearchEditorListener(BrandFragment brandFragment) {
        this.brandFragment = brandFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId != 3) {
            // Returning false leaves every other editor action to the default handling.
            return false;
        }
        BrandFragment brandFragment = this.brandFragment;
        Context context = brandFragment.activity;
        View view = brandFragment.filterEdit;
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        BrandFragment2 brandFragment2 = brandFragment.presenter;
        String query = textView.getText().toString();
        if (TextUtils.isEmpty(query)) {
            query = brandFragment2.searchEdit.getHint().toString();
        }
        if (!TextUtils.isEmpty(query)) {
            brandFragment2.searchEdit.setText(query);
            // Places the cursor after the text, e.g. at index 5 for "shoes".
            brandFragment2.searchEdit.setSelection(query.length());
            brandFragment2.filterBrands(query);
        }
        // true consumes the search action even when neither text nor hint gave a query.
        return true;
    }
}
