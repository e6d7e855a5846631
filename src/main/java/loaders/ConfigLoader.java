package loaders;

/**
 * Marks that the accelerate-config list has been asked for in this process.
 */
public final class ConfigLoader {
}
