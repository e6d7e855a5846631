package device;

import java.util.HashMap;

/**
 * The device a tracker reports from: its base fields, location and mobile-network facts.
 */
public class DeviceSubject {
    public final HashMap baseInfo = new HashMap();
    public final HashMap geoLocation = new HashMap();
    public final HashMap mobileInfo = new HashMap();
}
