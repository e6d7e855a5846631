package callback;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import app.context.ApplicationHolder;

import com.braneza.voguemini.utils.helper.DownloadListener;
import com.braneza.voguemini.utils.helper.SharePlatformListener;

/**
 * Listener of a download started from a share panel (a picture, quietly, or an APK): tells the
 * user it started (unless quiet), where the file was saved, or that it failed.
 */
public class DownloadCallback implements DownloadListener {
    public final SharePlatformListener owner;
    public final boolean quiet;

    public DownloadCallback(SharePlatformListener owner, boolean quiet) {
        this.owner = owner;
        this.quiet = quiet;
    }

    @Override
    public void start() {
        if (!quiet) {
            toast("开始下载");
        }
    }

    @Override
    public void onSuccess3(File result) {
        toast(result == null ? "下载完成" : "已保存到：" + result.getAbsolutePath());
    }

    @Override
    public void onFailure() {
        toast("下载失败");
    }

    private static void toast(String text) {
        Context context = ApplicationHolder.getApplication();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
