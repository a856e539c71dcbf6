package task;

import java.util.concurrent.Executor;

/** Accepts handlers for a result. */
public interface TaskCallback {
  /**
   * Sets a handler for the result.
   *
   * @param handler the handler to register
   */
  void setResultHandler(TaskResult handler);

  /**
   * Adds a handler for the result.
   *
   * @param executor the executor passed along with {@code handler}
   * @param handler the handler to register
   */
  void addResultHandler(Executor executor, TaskResult handler);
}
