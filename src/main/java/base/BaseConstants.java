package base;

/**
 * Constants of the SDK glue.
 */
public final class BaseConstants {

    /** Log tag of the SDK glue. */
    public static final String logTag = "AlibcBase";

    private BaseConstants() {
    }
}
