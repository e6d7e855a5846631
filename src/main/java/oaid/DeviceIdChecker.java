package oaid;

/**
 * A source of the device's advertising id (OAID) on one kind of device.
 */
public interface DeviceIdChecker {
    boolean isDeviceSupported();
}
