// Stand-in for Alibaba AppMonitor (outside code that can't be had here): the dimension values of one logged event; e() is its event id.
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.mtl.log.model.LogField;

public class UTDimensionValueSet extends DimensionValueSet {

    /** The event id put under LogField.EVENTID, or null when there is none or it is not a number. */
    public Integer e() {
        String value = a.get(LogField.EVENTID.toString());
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
