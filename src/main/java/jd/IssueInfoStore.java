package jd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braneza.voguemini.activity.web.LeftWebViewActivity;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.context.ApplicationHolder;

/**
 * Shared pieces of the SDK glue: the request thread pool, and showing a privacy text of the
 * one-key login page in the app's web page.
 */
public final class IssueInfoStore {
    public static volatile AbstractExecutorService requestPool;

    private IssueInfoStore() {
    }

    /**
     * A pool of core..max threads that idle ones leave after keepAliveSeconds; queueSize bounds
     * the waiting tasks (0: unbounded).
     */
    public static AbstractExecutorService newThreadPool(int core, int max, int keepAliveSeconds, int queueSize, ThreadFactory factory) {
        LinkedBlockingQueue<Runnable> queue = queueSize > 0
                ? new LinkedBlockingQueue<Runnable>(queueSize) : new LinkedBlockingQueue<Runnable>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(core, max, keepAliveSeconds, TimeUnit.SECONDS, queue, factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /** Opens the privacy text (index: which of the page's texts) at the url in the web page. */
    public static void showPrivacy(int index, String url, String name) {
        Context context = ApplicationHolder.getApplication();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LeftWebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
