package sharecache;

import shareinfo.ShareInfo;

/**
 * Share data of the magazine page on screen: its position, the share info being filled and the
 * share bean built from it.
 */
public final class ShareInfoCache {
    public static volatile ShareInfoCache instance;

    public int position = -1;
    public Object shareInfo = new ShareInfo();
    public Object shareBean;

    public static ShareInfoCache getInstance() {
        if (instance == null) {
            synchronized (ShareInfoCache.class) {
                if (instance == null) {
                    instance = new ShareInfoCache();
                }
            }
        }
        return instance;
    }
}
