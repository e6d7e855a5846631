/*
 * Base holder of a URL string, which defaults to "url", together with start and end times.
 */
package app.url;

public abstract class UrlInfo {

    public String url = "url";

    public long startTime;

    public long endTime;
}
