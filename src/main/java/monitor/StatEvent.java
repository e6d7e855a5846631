/*
 * A reusable monitoring event keyed by module, monitor point and an optional extra argument. Its
 * own fields hide the same-named ones in AbstractStatEvent, so the constructor, setArgs and reset
 * write both copies to keep the two views in step. Equality and hashing use only extraArg, module
 * and monitorPoint, so events that differ only in measures, dimensions or tag still compare equal.
 */
package monitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

import pooling.ResultCallback;

public class StatEvent extends AbstractStatEvent implements ResultCallback {
    public String tag;
    public String module;
    public String monitorPoint;
    public DimensionSet dimensions;
    public MeasureSet measures;
    public String extraArg;

    public StatEvent(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.dimensions = dimensions;
        this.measures = measures;
        this.extraArg = null;
        // EventRepo reads the event as an AbstractStatEvent, whose fields these hide
        super.module = module;
        super.monitorPoint = monitorPoint;
        this.dimensionSet = dimensions;
        this.measureSet = measures;
    }

    /**
     * Clears every field here and in AbstractStatEvent, including the inherited requestId, so the
     * object starts blank before its next setArgs.
     */
    @Override
    public final void reset() {
        this.module = null;
        this.monitorPoint = null;
        this.extraArg = null;
        this.dimensions = null;
        this.measures = null;
        this.tag = null;
        super.module = null;
        super.monitorPoint = null;
        this.dimensionSet = null;
        this.measureSet = null;
        this.requestId = null;
    }

    @Override
    public final void setArgs(Object... args) {
        // args must hold at least two Strings: fewer throws ArrayIndexOutOfBoundsException, and a
        // non-String throws ClassCastException. extraArg is replaced only when a third value is
        // given, so an earlier one survives unless reset ran first.
        this.module = (String) args[0];
        this.monitorPoint = (String) args[1];
        super.module = this.module;
        super.monitorPoint = this.monitorPoint;
        if (args.length > 2) {
            this.extraArg = (String) args[2];
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            StatEvent other = (StatEvent) obj;
            if (this.extraArg == null) {
                if (other.extraArg != null) {
                    return false;
                }
            } else if (!this.extraArg.equals(other.extraArg)) {
                return false;
            }
            if (this.module == null) {
                if (other.module != null) {
                    return false;
                }
            } else if (!this.module.equals(other.module)) {
                return false;
            }
            if (this.monitorPoint == null) {
                if (other.monitorPoint != null) {
                    return false;
                }
            } else if (!this.monitorPoint.equals(other.monitorPoint)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the three equality keys with multiplier 31, counting null as 0: with all three
        // null, ((0+31)*31+0)*31+0 = 29791.
        return ((((((this.extraArg == null ? 0 : this.extraArg.hashCode()) + 31) * 31) + (this.module == null ? 0 : this.module.hashCode())) * 31))
                + (this.monitorPoint != null ? this.monitorPoint.hashCode() : 0);
    }
}
