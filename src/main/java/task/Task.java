package task;

/**
 * One unit of work run by a TaskRunner.
 */
public interface Task {
    void run();
}
