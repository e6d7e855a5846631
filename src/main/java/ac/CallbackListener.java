package ac;

import app.mtop.MtopFinishEvent;
import app.mtop.ResponseCallback;

/**
 * Finish listener of one mtop call, the interface of the callback proxy that MtopTask builds: told
 * when the response of the call has come.
 */
public interface CallbackListener extends ResponseCallback {
    void onFinished(MtopFinishEvent event, Object context);
}
