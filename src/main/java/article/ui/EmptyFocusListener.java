/*
 * A focus listener whose callback does nothing when focus changes.
 */
package article.ui;

import android.view.View;

public final class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View ignored, boolean hasFocus) {
    }
}
