package tasks;

/**
 * A piece of work handed to app.actions.DispatchTask kind 14, which calls execute() on the thread
 * the task is posted to.
 */
public interface BackgroundWorker {
    void execute();
}
