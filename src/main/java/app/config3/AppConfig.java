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

    /** Log tag of the trade glue, and the name of its default settings. */
    public static final String logTag = "AlibcTrade";
    public static final String DEFAULT = "default";

    public static String appKey;
    public static String appSecret;
}
