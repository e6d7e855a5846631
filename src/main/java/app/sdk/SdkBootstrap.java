/*
 * Stores the application context, then posts a setup task that carries the environment as a
 * number. environment defaults to ONLINE only when it is still null, so a value assigned before
 * init is kept.
 */
package app.sdk;

import android.app.Application;

import com.ali.auth.third.core.config.Environment;
import com.google.common.util.concurrent.MultiTaskRunnable;

import app.core.AppHolder;
import app.media.MediaHandler;

import java.util.Collections;
import java.util.Map;

/**
 * sdk启动参数
 */
public abstract class SdkBootstrap {
    /**
     * singletonMap is immutable: a put on it throws UnsupportedOperationException.
     */
    public static final Map defaultParams = Collections.singletonMap("$isv_scope$", "true");
    public static Environment environment;

    /**
     * 保存应用Context，并投递携带环境序号的初始化任务
     */
    public static void init(Application application, MediaHandler handler) {
        AppHolder.appContext = application.getApplicationContext();
        if (SdkBootstrap.environment == null) {
            SdkBootstrap.environment = Environment.ONLINE;
        }

        // The ordinal travels, not the enum, so reordering the Environment constants changes the
        // number posted.
        Integer env = SdkBootstrap.environment.ordinal();
        MultiTaskRunnable task = new MultiTaskRunnable(15);
        task.argument = handler;
        task.target = env;
        AppHolder.moduleRegistry.postHandlerTask(task);
    }
}
