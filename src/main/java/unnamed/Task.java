package unnamed;

/**
 * Deferred work queued on {@link WidgetRenderer#tasks}; runTasks executes and then drops it.
 */
public interface Task {

    void execute();
}
