// Stand-in for Alibaba mtop (outside code that can't be had here): the SDK's log switch and logger.
package mtopsdk.common.util;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable("V"),
        DebugEnable("D"),
        InfoEnable("I"),
        WarnEnable("W"),
        ErrorEnable("E"),
        NoneEnable("L");

        private final String logEnable;

        LogEnable(String logEnable) {
            this.logEnable = logEnable;
        }

        /** The level's one-letter code. */
        public String getLogEnable() {
            return logEnable;
        }
    }

    private static volatile LogEnable level = LogEnable.InfoEnable;

    /** Whether messages of this level are written under the current switch. */
    public static boolean isLogEnable(LogEnable logEnable) {
        return logEnable != null && logEnable.ordinal() >= level.ordinal() && logEnable != LogEnable.NoneEnable;
    }

}
