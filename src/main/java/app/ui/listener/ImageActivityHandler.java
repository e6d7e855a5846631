/*
 * Message handler for the image screen whose behaviour is fixed by the kind given at construction.
 * One kind closes the screen; the other routes share outcomes to the activity's image loader.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.show.ImageActivity;

public final class ImageActivityHandler extends Handler {
  public final ImageActivity activity;
  public final int              kind;

  public ImageActivityHandler(ImageActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void handleMessage (Message paramMessage) {
    // Kind 0 handles the close message; any other kind reports a share result by arg1 (1 complete,
    // 2 error, 3 cancel).
    switch (kind) {
      case 0 -> {
        super.handleMessage(paramMessage);
        // Messages with other codes go only to the base handler. On a match the screen finishes
        // and overrideTransition is called with 0 and 0.
        if (paramMessage.what == 999999) {
          BaseActivity activity = this.activity;
          activity.finish();
          activity.overrideTransition(0, 0);
        }
      }
      default -> {
        int paramInt = paramMessage.arg1;
        ImageActivity activity = this.activity;
        switch (paramInt) {
          case 1 -> activity.imageLoader.onShareSucceeded();
          case 2 -> activity.imageLoader.showShareFailedToast();
          // Any other arg1 value is ignored.
          case 3 -> activity.imageLoader.onShareCancelled();
        }
      }
    }
  }
}
