/*
 * A StatEvent subtype with no added state or behaviour; its constructor passes all four values
 * straight to StatEvent.
 */
package monitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public final class CounterEvent extends StatEvent {
    public CounterEvent(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        super(module, monitorPoint, measures, dimensions);
    }
}
