package task;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.braneza.voguemini.view.searchView.SearchInputView;

/**
 * Work posted to a search box; kind 6 puts the focus in its text field and opens the keyboard.
 */
public final class TaskRunnable implements Runnable {
    public final SearchInputView view;
    public final int kind;

    public TaskRunnable(SearchInputView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) {
            return;
        }
        View input = view.editText;
        if (input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
