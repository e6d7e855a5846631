/*
 * Keeps the password change screen in step with the old password field after each edit. The change
 * button becomes clickable only when both fields hold text, the same rule NewPasswordTextWatcher
 * applies, so either field can enable or disable it.
 */
package app.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.passport.ChangePasswordActivity;

public final class OldPasswordTextWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public OldPasswordTextWatcher(ChangePasswordActivity activity) {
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
        // Both fields are checked, not just the edited text. For example, clearing the old field
        // disables the button even if the new field is filled.
        if (changePasswordActivity.oldPasswordEdit.length() <= 0 || changePasswordActivity.newPasswordEdit.length() <= 0) {
            changePasswordActivity.changeButton.setClickable(false);
            changePasswordActivity.changeButton.setBackgroundResource(R.drawable.btn_selector_shape);
        } else {
            changePasswordActivity.changeButton.setClickable(true);
            changePasswordActivity.changeButton.setBackgroundResource(R.drawable.btn_selector_shape_nomal);
        }
        // Only the old field's clear icon is toggled here. The new field's icon is left to its own
        // watcher.
        if (editable.length() > 0) {
            changePasswordActivity.oldPasswordClear.setVisibility(View.VISIBLE);
        } else {
            changePasswordActivity.oldPasswordClear.setVisibility(View.GONE);
        }
    }
}
