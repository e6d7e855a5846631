/*
 * Hands a single float value to callers whenever they ask.
 */
package app.viewer;

public interface FloatProvider {
    float getValue();
}
