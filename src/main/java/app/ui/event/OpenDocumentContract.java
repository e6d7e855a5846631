/*
 * An activity-result contract that casts its input to a String path. As written, createIntent
 * returns null and parseResult returns null for every result code.
 */
package app.ui.event;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class OpenDocumentContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(Context context, Object input) {
        String path = (String) input;
        return null;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return null;
    }
}
