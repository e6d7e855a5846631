/*
 * Holds one shared integer constant, ZERO, whose value is 0.
 */
package app.context;

public abstract class AppConstants {
    public static final int ZERO = 0;

    static {
        new ThreadLocal<>();
    }
}
