package registration;

import java.util.Map;

/**
 * One registered service: the instance and its properties.
 */
public final class ServiceEntry {
    public Object instance;
    public Map properties;
}
