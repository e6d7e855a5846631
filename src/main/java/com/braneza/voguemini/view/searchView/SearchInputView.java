/*
 * Builds a horizontal search box in code around a single-line EditText that takes all the spare
 * width. Key events on the field go to a SearchKeyListener given this view. While the view is
 * attached, it watches layout changes of the window's content view through one KeyboardWatcher,
 * which passes them on to whatever listener is set on it.
 */
package com.braneza.voguemini.view.searchView;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.search.SearchKeyListener;

import listener.SearchListener;

/**
 * Search box: one line of input; Enter searches the typed text, or the hint when nothing was
 * typed.
 */
public class SearchInputView extends LinearLayout {
    public EditText editText;
    public SearchListener searchCallback;
    /**
     * One final instance, so the watcher added on attach is the same one removed on detach.
     */
    public final KeyboardWatcher keyboardWatcher = new KeyboardWatcher();

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // With single-line input the keyboard's action key shows search instead of a newline.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnKeyListener(new SearchKeyListener(this));
        // Width 0 with weight 1 gives the field all the width the other children leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public final void setSearchListener(SearchListener listener) {
        this.searchCallback = listener;
    }

    public final void setTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Puts the text in the box with the cursor at its end.
     */
    public final void setTextContent(String content) {
        editText.setText(content);
        // The cursor index equals the text length, so the cursor lands after the last character.
        editText.setSelection(editText.getText().length());
    }

    public final void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then only the focus is cleared.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up again from the root each time; when no content view is found, nothing is
        // watched.
        View content = getRootView().findViewById(android.R.id.content);
        if (content != null) {
            content.addOnLayoutChangeListener(keyboardWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the watcher is not left registered when the view is detached and
        // reattached.
        View content = getRootView().findViewById(android.R.id.content);
        if (content != null) {
            content.removeOnLayoutChangeListener(keyboardWatcher);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Passes the layout changes of the window content (it shrinks when the keyboard opens) on to
     * the listener.
     */
    public static final class KeyboardWatcher implements View.OnLayoutChangeListener {
        /**
         * Null by default; layout changes are dropped until a listener is set.
         */
        public View.OnLayoutChangeListener listener;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (listener != null) {
                listener.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    }
}
