/*
 * Callback that receives a single result value of any type.
 */
package app.comment;

public interface ValueCallback2 {
    void onResult(Object value);
}
