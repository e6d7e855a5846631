package app.util4;

/**
 * Marker of the static file, digest and formatting helpers.
 */
public interface Utilities {
}
