/*
 * Holds a name and params pair in public fields with no accessors; toString labels params as
 * param.
 */
package com.braneza.voguemini.bean;

public class H5Bean {

    public String name;
    public String params;

    @Override
    public String toString() {
        return "H5Bean{" + "name='" + name + '\'' + ", param='" + params + '\'' + '}';
    }
}
