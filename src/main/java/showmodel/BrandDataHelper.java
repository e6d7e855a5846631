package showmodel;

/**
 * Helper the brand filter page keeps for its brand list (no state of its own yet).
 */
public class BrandDataHelper {
}
