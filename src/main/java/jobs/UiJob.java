package jobs;

import android.content.Context;
import android.widget.Toast;

import com.braneza.voguemini.fragment.dialog.SlideDialogFragment;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;

/**
 * UI-thread work of a callback: kind 7 closes the slider captcha after its page failed and
 * asks the user to try again.
 */
public class UiJob implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final int kind;

    public UiJob(CallbackDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 7) {
            return;
        }
        SlideDialogFragment fragment = (SlideDialogFragment) dispatcher.target;
        Context context = fragment.getContext();
        SlideDialogFragment.dismissFragment(fragment);
        if (context != null) {
            Toast.makeText(context, "验证失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
