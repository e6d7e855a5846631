package identifier;

/**
 * Tells whether the device offers an advertising (OAID) identifier.
 */
public interface DeviceIdChecker {

    boolean isIdentifierSupported();
}
