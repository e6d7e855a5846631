package app.config3;

import android.app.Application;

import com.alibaba.baichuan.trade.common.Environment;

public abstract class AppConfig {

    public static Application application;
    /**
     * Fixed at ONLINE and final, unlike the other fields here, which can be reassigned.
     */
    public static final Environment environment = Environment.ONLINE;

    public static String userAgent = "";
    public static String channelId = "";

    public static String appKey;
    public static String appSecret;
}
