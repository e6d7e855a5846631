package format;

import java.util.Locale;

/**
 * Formats a duration in milliseconds as mm:ss (hh:mm:ss from an hour on).
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String format(int millis) {
        int totalSeconds = Math.max(0, millis) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
