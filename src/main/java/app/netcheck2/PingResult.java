/*
 * Value holder for one network probe result: host name, IP, TTL and query time. toString renders
 * them as a bracketed comma-separated key=value list, leaving the final query time and closing
 * bracket to StringHelper.appendLongString.
 */
package app.netcheck2;

import app.message.StringHelper;

public final class PingResult {
    public String hostName;

    public String ip;

    public long ttl;

    public long queryTime;

    @Override
    public final String toString() {
        StringBuilder toString = new StringBuilder("[hostName=");
        toString.append(this.hostName);
        toString.append(", ip=");
        toString.append(this.ip);
        toString.append(", ttl=");
        toString.append(this.ttl);
        toString.append(", queryTime=");
        return StringHelper.appendLongString(toString, this.queryTime, "]");
    }
}
