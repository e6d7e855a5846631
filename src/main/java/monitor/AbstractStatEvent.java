package monitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

import pooling.ResultCallback;

/**
 * Base of the monitoring events: the request id, module and monitor point, and the dimension and
 * measure sets; subclasses supply the ResultCallback methods themselves.
 */
public abstract class AbstractStatEvent implements ResultCallback {
    public String requestId;
    public String module;
    public String monitorPoint;
    public DimensionSet dimensionSet;
    public MeasureSet measureSet;
}
