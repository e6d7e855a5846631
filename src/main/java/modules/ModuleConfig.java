package modules;

import java.util.ArrayList;

/**
 * The module list of an accelerate config: modules to keep, to remove and to load.
 */
public final class ModuleConfig {
    public ArrayList keep = new ArrayList();
    public ArrayList remove = new ArrayList();
    public ArrayList load = new ArrayList();
}
