package result;

/**
 * Result settings of one trade page request: the page task it opens, the timeout in
 * milliseconds, and the committer its result is reported through.
 */
public class ResultListener2 {
    public Object task;
    public int timeout;
    public Object committer;

    public static ResultListener2 create() {
        return new ResultListener2();
    }
}
