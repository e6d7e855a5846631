/*
 * Plain mutable holder that groups a monitor point, its module, and the measure and dimension sets
 * describing it.
 */
package appmonitor.ipc;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public final class MetricDefinition {
    public String monitorPoint;

    public String module;

    public MeasureSet measureSet;

    public DimensionSet dimensionSet;
}
