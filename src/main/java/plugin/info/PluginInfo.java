package plugin.info;

import android.content.pm.PackageInfo;

import app.passport.PassportApi;

/**
 * 插件信息
 */
public final class PluginInfo {
    public PassportApi source;

    public String packageName;

    /**
     * 获取插件的版本名称
     * 
     * @return 版本名
     */
    public final String getVersionName() {
        // 首先直接从插件标签读取
        PassportApi plugSource = this.source;
        // The cast fails unless fragment is null or a PackageInfo.
        PackageInfo packageInfo = (PackageInfo) plugSource.fragment;
        if (null != packageInfo) {
        	return packageInfo.versionName;
        }
        // 没有包信息时，尝试从配置文件中获取
        try {
            return plugSource.loadJson().getString("version");
        } catch (Exception e) {
            // Any exception while reading the config gives an empty string.
            return "";
        }
    }
}
