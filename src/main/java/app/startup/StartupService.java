package app.startup;

/**
 * Marker of the startup service, resolved once the core services are registered.
 */
public interface StartupService {
}
