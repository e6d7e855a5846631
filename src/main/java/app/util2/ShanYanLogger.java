/*
 * One object implements six callback interfaces. debug, info and warn send their arguments to
 * ShanYanUtils.log under the ProcessShanYanLogger label, and onSuccess logs the value it receives.
 * construct returns a new empty LinkedHashSet. The network methods report no response and no async
 * dispatch, isEnabled reports false, and the remaining callbacks do nothing.
 */
package app.util2;

import app.eventbus.CallbackHandler;
import app.netcheck.ShanYanUtils;

import callback.ServiceCallback;

import cn.com.chinatelecom.account.api.TraceLogger;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkRequest;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;
import com.google.gson.internal.ObjectConstructor;
import com.braneza.voguemini.utils.helper.DownloadListener;
import com.vivo.push.listener.IPushQueryActionListener;

import device.DeviceIdChecker;

import java.io.File;
import java.util.LinkedHashSet;

/**
 * Forwards ShanYan trace output to ShanYanUtils and serves as a no-op default for several callbacks.
 */
public final class ShanYanLogger implements
        TraceLogger,
        ObjectConstructor,
        IPushQueryActionListener,
        DownloadListener,
        DeviceIdChecker,
        ServiceCallback {

    /**
     * Two static slots of this type; the class assigns neither.
     */
    public static ShanYanLogger instance;
    public static ShanYanLogger secondaryInstance;

    @Override
    public Object construct() { return new LinkedHashSet<>(); }

    public int getType() { return 1; }

    @Override
    public boolean isEnabled() {
        // false for every call.
        return false;
    }

    @Override
    public void debug(String s, String s1) { ShanYanUtils.log("ProcessShanYanLogger", "debug s", s, "s1", s1); }

    @Override
    public void onSuccess(Object o) {
        // The cast needs a String: other types throw ClassCastException, while null passes the
        // cast.
        com.alibaba.fastjson.parser.AppSupport.logValue("onSuccess: ", (String) o, "w");
    }

    @Override
    public NetworkResponse sendRequest(NetworkRequest networkRequest) { return null; }

    @Override
    public boolean sendRequestAsync(CallbackHandler callbackHandler, NetworkRequest networkRequest) { return false; }

    @Override
    public void info(String s, String s1) { ShanYanUtils.log("ProcessShanYanLogger", "info s", s, "s1", s1); }

    /**
     * A non-Integer argument throws ClassCastException; the value is not used beyond the cast.
     */
    @Override
    public void onFail(Object object) { Integer i = (Integer) object; }

    @Override
    public void onSuccess3(File file) {}

    @Override
    public void start() {}

    /**
     * The throwable goes to ShanYanUtils.log with the two strings rather than being rethrown.
     */
    @Override
    public void warn(String s, String s1, Throwable throwable) { ShanYanUtils.log("ProcessShanYanLogger", "warn s", s, "s1", s1, "throwable", throwable); }

    @Override
    public void onFailure() {}
}
