package device;

/**
 * The last-resort id source of the trace logger: it offers an id when it is enabled.
 */
public interface DeviceIdChecker extends oaid.DeviceIdChecker {

    boolean isEnabled();

    @Override
    default boolean isDeviceSupported() {
        return isEnabled();
    }
}
