/*
 * Turns a playback time in milliseconds into clock text.
 */
package util;

import java.util.Locale;

/**
 * Playback times as text: "mm:ss", or "h:mm:ss" from one hour on.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatTime(int millis) {
        // Negative times show as 00:00.
        if (millis < 0) {
            millis = 0;
        }
        // Partial seconds are dropped: 3725999 ms gives 3725 s, shown as 1:02:05.
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
