/*
 * Each invoke returns the current wall-clock time in milliseconds as a boxed Long.
 */
package app.timing;

public final class TimeSupplier implements functions.ZeroArgAction {
    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
