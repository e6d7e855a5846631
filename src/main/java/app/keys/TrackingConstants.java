/*
 * Shares the two key names TTID and tag as one string array.
 */
package app.keys;

public interface TrackingConstants {
    String[] trackingKeys = {"TTID", "tag"};
}
