/*
 * Adds no methods to FailureCallback; it only gives implementers a separate type.
 */
package callback;

public interface FailureHandler extends FailureCallback {
}
