/*
 * Describes a plugin's identity and environment as plain public fields.
 */
package app.crypto;

import java.io.File;

public final class PluginInfo {
    public String appKey;
    public String channel;
    public File cacheFile;
    public String deviceId;
    public String packageName;
    public String sdkVersion;
    public String userAgent;
    public String versionCode;

    public PluginInfo() {
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b;
        if (o == null || !(o instanceof PluginInfo)) {
            b = super.equals(o);
        }
        else {
            final PluginInfo pluginInfo = (PluginInfo)o;
            // Only versionCode, deviceId and channel decide equality, and each pair matches when
            // both are null or both are equal strings. A non-PluginInfo argument falls to
            // Object.equals, which compares references.
            b = (this.versionCode == pluginInfo.versionCode || (pluginInfo.versionCode != null && pluginInfo.versionCode.equals(this.versionCode))) && (this.deviceId == pluginInfo.deviceId || (pluginInfo.deviceId != null && pluginInfo.deviceId.equals(this.deviceId))) && (this.channel == pluginInfo.channel || (pluginInfo.channel != null && pluginInfo.channel.equals(this.channel)));
        }
        return b;
    }
}
