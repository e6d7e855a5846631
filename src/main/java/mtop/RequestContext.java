/*
 * Base for one request's context. It binds an InstanceManager and an MtopRequest, fills an
 * MtopNetworkProp from app tracking values, then wraps that prop in a NetworkSession.
 */
package mtop;

import app.mtop.ResponseCallback;
import call.MtopCall;
import app.util2.TBSdkLogControl;
import support.NetworkSession;
import tracking.AppTrack;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;

public abstract class RequestContext {
    public final InstanceManager instance;
    public final MtopRequest request;

    public final MtopNetworkProp networkProp = new MtopNetworkProp();
    public ResponseCallback callback = null;
    public NetworkSession sessionTracker = null;
    public MtopCall listener;

    public RequestContext(InstanceManager instance, MtopRequest request, String ttid) {
        this.instance = instance;
        this.request = request;
        this.networkProp.ttid = ttid;
        this.networkProp.pageName = AppTrack.getValue(null, "PageName");
        this.networkProp.pageUrl = AppTrack.getValue(null, "PageUrl");
        // Background defaults to false when AppBackground is absent; Boolean.valueOf gives true
        // only for a case-insensitive "true".
        boolean backGround = false;
        String property = AppTrack.getValue(null, "AppBackground");
        if (property != null) {
            try {
                backGround = Boolean.valueOf(property).booleanValue();
            } catch (Exception e) {
                TBSdkLogControl.setErrorLevel();
            }
        }
        this.networkProp.backGround = backGround;
        instance.config.getClass();
        instance.config.getClass();
        // Built last, so ttid, page and background values are already set on networkProp when
        // NetworkSession receives it.
        this.sessionTracker = new NetworkSession(this.networkProp);
    }
}
