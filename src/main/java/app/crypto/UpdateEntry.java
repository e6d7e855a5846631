package app.crypto;

/**
 * One entry of the shop SDK's accelerate-cache list: the page url, where its cached copy is, its
 * checksum, version, update time, mime type and encoding. Two entries are equal when all fields
 * are.
 */
public final class UpdateEntry {
    public String url;
    public String targetUrl;
    public String md5;
    public String version;
    public String updateTime;
    public String mime;
    public String encoding;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateEntry)) {
            return false;
        }
        UpdateEntry e = (UpdateEntry) o;
        return eq(url, e.url) && eq(targetUrl, e.targetUrl) && eq(md5, e.md5) && eq(version, e.version)
                && eq(updateTime, e.updateTime) && eq(mime, e.mime) && eq(encoding, e.encoding);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{url, targetUrl, md5, version, updateTime, mime, encoding});
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
