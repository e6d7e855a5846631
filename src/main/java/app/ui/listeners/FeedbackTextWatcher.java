/*
 * Keeps one of FeedbackActivity's two flags in step with whether the watched field holds any text,
 * then has the activity refresh its submit button. The type given at construction chooses the
 * flag: 0 drives contentFilled, and every other value drives emailFilled. Only afterTextChanged
 * does work, so the flag reflects the text after each edit is applied; the before and on callbacks
 * return at once for every type.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.braneza.voguemini.activity.setting.FeedbackActivity;

/**
 * Tracks whether the feedback fields are filled; type 0 watches the content, any other the e-mail field.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    /**
     * 0 watches the content field; every other value, negatives included, watches the e-mail
     * field.
     */
    public final int type;
    /**
     * The activity whose flags and submit button this watcher updates.
     */
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity feedbackActivity, int type) {
        this.type = type;
        this.activity = feedbackActivity;
    }

    private final void beforeContentChanged(CharSequence charSequence, int start, int count, int after) {}

    private final void onContentChanged(CharSequence charSequence, int start, int before, int count) {}

    private final void beforeEmailChanged(CharSequence charSequence, int start, int count, int after) {}

    private final void onEmailChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.type) {
            case 0: {
                // Length alone decides, so a single space (length 1) already counts as filled.
                int length = editable.length();
                FeedbackActivity feedbackActivity = this.activity;
                if (length > 0) {
                    feedbackActivity.contentFilled = true;
                } else {
                    feedbackActivity.contentFilled = false;
                }
                // Runs after the flag is written, so the button sees the new value for this field.
                feedbackActivity.updateSubmitButton();
                return;
            }
            default: {
                editable.length();
                editable.length();
                // Only this length sets the flag; the two calls above do not change the text.
                int length = editable.length();
                FeedbackActivity feedbackActivity = this.activity;
                if (length > 0) {
                    feedbackActivity.emailFilled = true;
                } else {
                    feedbackActivity.emailFilled = false;
                }
                // Same refresh as the content case, after emailFilled is written.
                feedbackActivity.updateSubmitButton();
                return;
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }
}
