package mtop;

/**
 * Hands a finished mtop call to the listener waiting for it.
 */
public final class ResponseHandler {
    /** Told when the call has finished, before the response is dispatched. */
    public interface FinishListener {
        void onFinish();
    }

    public final FinishListener listener;

    public ResponseHandler(FinishListener listener) {
        this.listener = listener;
    }
}
