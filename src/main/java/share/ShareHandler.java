package share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Sends one share; the listener is told how it ended.
 */
public abstract class ShareHandler {
    public PlatformActionListener listener;

    public abstract void share(Platform.ShareParams params);
}
