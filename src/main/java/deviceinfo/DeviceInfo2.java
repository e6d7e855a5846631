package deviceinfo;

import device.SystemPropertiesProxy;
import deviceid.DeviceIdChecker;

/**
 * vivo's OAID service, offered when the system says so (persist.sys.identifierid.supported=1).
 */
public final class DeviceInfo2 implements DeviceIdChecker {

    @Override
    public boolean isSupported() {
        return "1".equals(SystemPropertiesProxy.get("persist.sys.identifierid.supported", "0"));
    }
}
