package app.logfile;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.context.ApplicationHolder;

import java.io.File;
import java.io.IOException;

/**
 * The storage service's log file (OSSLog/logs.csv): where it is, its size limit and the free
 * space checks before it is made.
 */
public final class LogFileManager {
    public static final LogFileManager instance = new LogFileManager();
    /** Largest size of the log file, in bytes (5 MB). */
    public static long maxSize = 5L * 1024L * 1024L;
    public static Context context = ApplicationHolder.getApplication();
    public static volatile File logFile;

    private LogFileManager() {
    }

    /** Free space of external storage, in KB. */
    public static long getExternalFreeSpace() {
        return freeKb(Environment.getExternalStorageDirectory());
    }

    /** Free space of the app's internal storage, in KB. */
    public static long getInternalFreeSpace() {
        return freeKb(context.getFilesDir());
    }

    private static long freeKb(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024L;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void createFile(File file) {
        try {
            file.createNewFile();
        } catch (IOException e) {
            DebugFlag.log("create log file failed: " + e.getMessage(), true);
        }
    }

    /** Empties the log file by making it anew. */
    public static void resetLogFile() {
        File file = logFile;
        if (file == null) {
            return;
        }
        if (file.exists() && !file.delete()) {
            DebugFlag.log("reset log file failed", true);
            return;
        }
        createFile(file);
    }
}
