package app.position;

/**
 * Tells header and footer rows of a grid apart, so they can span the full width.
 */
public interface PositionChecker {
    boolean isHeader(int position);

    boolean isFooter(int position);
}
