// Stand-in for Alibaba mtop (outside code that can't be had here): the service that shares request state across processes through the app's binder.
package mtopsdk.xstate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.xstate.XStateBinder;

public class XStateService extends Service {

    private XStateBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new XStateBinder(this);
        }
        return binder;
    }
}
