/*
 * Keeps the password change screen in step with the new password field after each edit. The change
 * button is enabled only when both the old and new fields are non-empty, and
 * OldPasswordTextWatcher applies the same rule from the other field.
 */
package app.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.ChangePasswordActivity;

public final class NewPasswordTextWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public NewPasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ChangePasswordActivity changePasswordActivity = this.activity;
        // Both fields are read from the activity, not just the edited text. For example, typing
        // "a" here while the old field is empty leaves the button unclickable with the
        // btn_selector_shape background.
        if (changePasswordActivity.oldPasswordEdit.length() <= 0 || changePasswordActivity.newPasswordEdit.length() <= 0) {
            changePasswordActivity.changeButton.setClickable(false);
            changePasswordActivity.changeButton.setBackgroundResource(R.drawable.btn_selector_shape);
        } else {
            changePasswordActivity.changeButton.setClickable(true);
            changePasswordActivity.changeButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
        }
        // The clear icon follows only this field's own length, independent of the old field.
        if (editable.length() > 0) {
            changePasswordActivity.newPasswordClear.setVisibility(View.VISIBLE);
        } else {
            changePasswordActivity.newPasswordClear.setVisibility(View.GONE);
        }
    }
}
