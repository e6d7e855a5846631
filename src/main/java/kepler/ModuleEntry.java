package kepler;

import java.io.File;

/**
 * A page module of the JD page accelerator: its name, where it downloads from, its expected
 * hash, and its file once loaded.
 */
public class ModuleEntry {
    public String name;
    public String url;
    public String hash;
    public File file;
}
