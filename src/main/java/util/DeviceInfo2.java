package util;

/**
 * Text checks of the monitoring glue.
 */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    /** True when the text has something besides white space. */
    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }
}
