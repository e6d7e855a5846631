/*
 * Fills an array indexed by Environment ordinal with 1 for PRE and 2 for TEST, with all other
 * slots left at 0, so switches can branch on these small numbers. A NoSuchFieldError from a
 * missing constant is swallowed, which leaves that slot at 0.
 */
package app.baichuan;

import com.alibaba.baichuan.trade.common.Environment;

// Maps Environment constants to the case indices used by switches over them
public abstract class EnvironmentSwitchHolder {
    public static final int[] $SwitchMap$com$alibaba$baichuan$trade$common$Environment = new int[Environment.values().length];

    static {
        try {
            $SwitchMap$com$alibaba$baichuan$trade$common$Environment[Environment.PRE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alibaba$baichuan$trade$common$Environment[Environment.TEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
