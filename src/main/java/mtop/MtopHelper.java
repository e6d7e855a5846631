package mtop;

import android.util.Log;

import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.mtop.domain.MtopResponse;
import oaid.DeviceIdChecker;

import org.json.JSONObject;

/**
 * Helper of the mtop gateway calls: turns an mtop answer into a trade NetworkResponse, reports
 * failed calls, and takes the outcome of a config fetch. As a Gson constructor it builds the
 * queues a Queue field needs; as an id source it stands for devices without an advertising-id
 * service (it supports none).
 */
public class MtopHelper extends network.MtopHelper implements ObjectConstructor, DeviceIdChecker {
    public static final String TAG = "MtopHelper";

    @Override
    public Object construct() {
        return new ArrayDeque<Object>();
    }

    @Override
    public boolean isDeviceSupported() {
        return false;
    }

    /** The outcome of a config fetch; nothing waits for it. */
    public void notifyResult(Boolean[] outcome) {
    }

    /** Throws when there is no answer to convert. */
    public static void validate(MtopResponse response) {
        if (response == null) {
            throw new IllegalArgumentException("mtop response is null");
        }
    }

    /** Copies an mtop answer: success flag, error code and message, and the data object as a map. */
    public static NetworkResponse toNetworkResponse(MtopResponse response) {
        NetworkResponse networkResponse = new NetworkResponse();
        String retCode = response.getRetCode();
        networkResponse.errorCode = retCode;
        networkResponse.errorMsg = response.getRetMsg();
        networkResponse.isSuccess = "SUCCESS".equals(retCode);
        JSONObject data = response.getDataJsonObject();
        if (data != null) {
            networkResponse.data = toMap(data);
        }
        return networkResponse;
    }

    public static void reportError(MtopResponse response, String code, String message) {
        Log.e(TAG, "mtop call failed, code = " + code + ", " + message);
    }

    static HashMap toMap(JSONObject json) {
        HashMap map = new HashMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = json.opt(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
