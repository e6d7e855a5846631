package image.resource;

/**
 * Told when the app is ready to start its services.
 */
public interface AppLifecycleCallback {
}
