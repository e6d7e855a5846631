package callback;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import app.context.ApplicationHolder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.braneza.voguemini.utils.helper.DownloadListener;
import com.braneza.voguemini.utils.helper.SharePlatformListener;

import executor.DispatchRunnable;

/**
 * Listener of a card picture downloaded from a campaign share panel: once saved, the picture is
 * shared to WeChat (to a friend when toFriend, else to Moments); the share's result goes to the
 * panel's owner, which takes the loading indicator down and tells the user.
 */
public class DownloadCallback implements DownloadListener {
    public final SharePlatformListener owner;
    public final boolean toFriend;

    public DownloadCallback(SharePlatformListener owner, boolean toFriend) {
        this.owner = owner;
        this.toFriend = toFriend;
    }

    @Override
    public void start() {
    }

    @Override
    public void onSuccess3(File result) {
        Platform platform = ShareSDK.getPlatform(toFriend ? Wechat.NAME : WechatMoments.NAME);
        if (result == null || !platform.isClientValid()) {
            SharePlatformListener.mainHandler.post(new DispatchRunnable(owner, 7));
            toast(result == null ? "下载失败" : "请安装微信客户端");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);// 图片
        sp.setImagePath(result.getAbsolutePath());
        platform.setPlatformActionListener(owner);
        platform.share(sp);
    }

    @Override
    public void onFailure() {
        SharePlatformListener.mainHandler.post(new DispatchRunnable(owner, 7));
        toast("下载失败");
    }

    private static void toast(String text) {
        Context context = ApplicationHolder.getApplication();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
