package download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import app.context.ApplicationHolder;

import com.braneza.voguemini.utils.helper.DownloadListener;

/**
 * Listener of a picture saved from a web page: the saved file is shown to the gallery, and the
 * user is told how it went.
 */
public class PicDownListener implements DownloadListener {

    @Override
    public void start() {
        toast("正在保存图片");
    }

    @Override
    public void onSuccess3(File result) {
        Context context = ApplicationHolder.getApplication();
        if (context != null && result != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
        }
        toast("图片已保存");
    }

    @Override
    public void onFailure() {
        toast("图片保存失败");
    }

    private static void toast(String text) {
        Context context = ApplicationHolder.getApplication();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
