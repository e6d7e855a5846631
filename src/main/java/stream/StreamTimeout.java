package stream;

import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * Time limit of one blocking stream operation, in seconds.
 */
public final class StreamTimeout extends Timeout {
    public StreamTimeout(int seconds) {
        timeout(seconds, TimeUnit.SECONDS);
    }
}
