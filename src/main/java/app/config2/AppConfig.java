/*
 * Mutable holder for a string, two flags and a count, with no behavior.
 */
package app.config2;

public final class AppConfig {
    public String value;
    public boolean active;
    public boolean paused;
    public int count;
}
