package app.log;

/**
 * Module name in the trade SDK's configuration logs.
 */
public final class ModuleTag {
    public static final String value = "config";

    private ModuleTag() {
    }
}
