package share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares through WeChat (mini programs and web pages), started from the given screen.
 */
public final class PlatformShareHandler extends ShareHandler {
    public final Object host;

    public PlatformShareHandler(Object host) {
        this.host = host;
    }

    @Override
    public void share(Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
