// Stand-in for Alibaba mtop (outside code that can't be had here): per-request network settings, kept as set.
package mtopsdk.mtop.common;

import android.os.Handler;

public class MtopNetworkProp {

    public String ttid;
    public Handler handler;
    public Object reqContext;
    public int reqSource;
    public String pageName;
    public String pageUrl;
    public boolean backGround;
    public boolean useCache;
}
