package app.search;

/**
 * Receives the touches of a brand filter bar (letter index and tag bar).
 */
public interface SearchCallback {
}
