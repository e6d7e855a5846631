package bootstrap;

/**
 * A bridge plugin: the class that implements it and the class loader to load it with (null:
 * the app's own).
 */
public class BootstrapEntry {
    public String className;
    public ClassLoader classLoader;
}
