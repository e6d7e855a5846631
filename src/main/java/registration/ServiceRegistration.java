package registration;

/**
 * Handle of one service registration (its identity is the key of the entry).
 */
public final class ServiceRegistration {
}
