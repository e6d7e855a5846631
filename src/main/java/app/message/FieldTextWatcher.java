/*
 * Reacts to edits in three different input forms, chosen by index, and does all of its work after
 * each change. Index 0 toggles the clear-password button on the bind screen and re-checks its
 * submit button. Index 1 toggles the clear-phone button and enables the next button only for an
 * 11-character phone number. Any other index updates a verification-code view and forwards the
 * text to its listener.
 */
package app.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.NewBindActivity;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;
import com.braneza.voguemini.view.VerificationCodeView;

import app.widget.TextChangeListener;

public final class FieldTextWatcher implements TextWatcher {
    /**
     * Selects which branch of afterTextChanged runs and the type that target must have.
     */
    public final int index;
    public final Object target;

    public FieldTextWatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    private final void hookBeforeA(CharSequence charSequence, int start, int count, int after) {
    }

    private final void hookBeforeB(CharSequence charSequence, int start, int count, int after) {
    }

    private final void hookChangedA(CharSequence charSequence, int start, int before, int count) {
    }

    private final void hookChangedB(CharSequence charSequence, int start, int before, int count) {
    }

    private final void hookChangedC(CharSequence charSequence, int start, int before, int count) {
    }

    private final void hookChangedD(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Object obj = this.target;
        switch (this.index) {
            case 0:
                int length = editable.length();
                NewBindActivity newBindActivity = (NewBindActivity) obj;
                // Any non-empty text shows the clear button. updateSubmitButton then re-evaluates
                // the submit button after every edit.
                if (length > 0) {
                    newBindActivity.clearPasswordButton.setVisibility(0);
                } else {
                    newBindActivity.clearPasswordButton.setVisibility(8);
                }
                int i = NewBindActivity.defaultValue;
                newBindActivity.updateSubmitButton();
                return;
            case 1:
                int phoneLength = editable.length();
                ThirdCheckPhone thirdCheckPhone = (ThirdCheckPhone) obj;
                if (phoneLength == 0) {
                    thirdCheckPhone.clearPhoneButton.setVisibility(8);
                } else {
                    thirdCheckPhone.clearPhoneButton.setVisibility(0);
                }
                // Exactly 11 characters enables the next button, so 10 or 12 characters leave it
                // unclickable with the other background.
                if (phoneLength == 11) {
                    thirdCheckPhone.nextButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
                    thirdCheckPhone.nextButton.setClickable(true);
                    return;
                } else {
                    thirdCheckPhone.nextButton.setBackgroundResource(R.drawable.btn_selector_shape);
                    thirdCheckPhone.nextButton.setClickable(false);
                    return;
                }
            default:
                VerificationCodeView verificationCodeView = (VerificationCodeView) obj;
                // Reads the length from the view's own codeEdit rather than from the editable
                // passed in.
                if (verificationCodeView.codeEdit.length() == 0) {
                    verificationCodeView.clearButton.setVisibility(8);
                } else {
                    verificationCodeView.clearButton.setVisibility(0);
                }
                TextChangeListener textChangeListener = verificationCodeView.sendListener;
                // Forwards the full current text on each change, but only when a listener has been
                // set.
                if (textChangeListener != null) {
                    textChangeListener.onChanged(editable.toString());
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
