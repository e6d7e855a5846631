package deviceid;

/**
 * A vendor's advertising id (OAID) service, and whether this device offers it.
 */
public interface DeviceIdChecker extends oaid.DeviceIdChecker {

    boolean isSupported();

    @Override
    default boolean isDeviceSupported() {
        return isSupported();
    }
}
