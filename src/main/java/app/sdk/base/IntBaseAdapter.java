/*
 * Subclass of AdapterBase built from an int that goes straight to the superclass constructor.
 */
package app.sdk.base;

import core.AdapterBase;

public class IntBaseAdapter extends AdapterBase {

    public IntBaseAdapter(int manager) {
        super(manager);
    }
}
