package common;

/**
 * Tells which list positions are ads or the footer (they take a whole grid row).
 */
public interface PositionChecker {

    boolean isAdItem(int position);

    boolean isFooterItem(int position);
}
