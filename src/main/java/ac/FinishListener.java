package ac;

import app.mtop.MtopFinishEvent;
import app.mtop2.MtopListener;
import app.mtop2.MtopTask;

/**
 * The proxy's finish listener for one mtop call: hands the finished response back to its task,
 * which picks the one callback of the listener (success, business error or system error).
 */
public class FinishListener implements CallbackListener {
    public final MtopTask task;
    public final MtopListener listener;

    public FinishListener(MtopTask task, MtopListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        task.dispatchResponse(event == null ? null : event.response);
    }
}
