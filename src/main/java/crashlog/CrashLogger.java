package crashlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The crash log file: where entries are appended, its size limit, and the roll to a fresh file
 * (the old one kept as .bak) once the limit is passed.
 */
public final class CrashLogger {
    private static volatile CrashLogger instance;

    public static File logFile;
    public static long maxSize = 1024 * 1024;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        if (instance == null) {
            synchronized (CrashLogger.class) {
                if (instance == null) {
                    instance = new CrashLogger();
                }
            }
        }
        return instance;
    }

    public static void rollLogFile() {
        File file = logFile;
        if (file == null || !file.exists()) {
            return;
        }
        File backup = new File(file.getParentFile(), file.getName() + ".bak");
        if (backup.exists()) {
            backup.delete();
        }
        file.renameTo(backup);
    }
}
