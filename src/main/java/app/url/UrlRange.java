/*
 * Extends UrlInfo's URL and timing fields with a length value.
 */
package app.url;

public final class UrlRange extends UrlInfo {

    public long length;

}
