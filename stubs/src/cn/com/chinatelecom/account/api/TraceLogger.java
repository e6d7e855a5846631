// Stand-in for the China Telecom account SDK (outside code that can't be had here): where it writes its trace.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
