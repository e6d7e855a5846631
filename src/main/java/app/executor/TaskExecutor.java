package app.executor;

import java.util.concurrent.ExecutorService;

/**
 * An {@link ExecutorService} that can also post tasks.
 */
public interface TaskExecutor extends ExecutorService {
  /** Posts a task. */
  void postTask(Runnable command);

  /** Posts a task to the UI thread. */
  void postUITask(Runnable command);

  /** Posts a task to a handler. */
  void postHandlerTask(Runnable command);
}
