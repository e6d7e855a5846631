package app.auth.callback;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * Device facts for login and tracking: the SIM operator ("CMCC", "CUCC", "CTCC"), the
 * manufacturer (cached upper-case), the package name; the common tracking properties; and the
 * constructor of String-keyed maps when JSON is read into a Map.
 */
public final class AnalyticsTracker implements ObjectConstructor<Object> {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    public static String manufacturer;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Operator by the SIM's MCC+MNC: 46000/02/04/07/08/13 CMCC, 46001/06/09 CUCC, 46003/05/11
     * CTCC. Anything else, or no SIM, gives "".
     */
    public String getOperator(Context context) {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
            case "46013":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    public String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Registers the map as properties sent with every later analytics event.
     */
    public static void track(Map map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject(map));
    }

    @Override
    public Object construct() {
        return new LinkedTreeMap<Object, Object>();
    }
}
