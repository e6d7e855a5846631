package base;

/**
 * Marks the function types of the functions package.
 */
public interface FunctionMarker {
}
