package app.device;

/**
 * A vendor's anonymous device id (OAID) service: whether this device offers it. The same
 * contract as oaid.DeviceIdChecker, so such a checker can be chosen as the device id supplier.
 */
public interface DeviceIdChecker extends oaid.DeviceIdChecker {
}
