// Stand-in for Alibaba mtop (outside code that can't be had here): an API response; its state is read from the return code.
package mtopsdk.mtop.domain;

import org.json.JSONObject;

import app.stats.NetworkSession;

/**
 * Reports an API response whose state checks all read retCode; unlike the mtop class, this stub
 * has no setters, so every getter returns null.
 */
public class MtopResponse {

    public static final String SUCCESS = "SUCCESS";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private NetworkSession mtopStat;

    public String getApi() {
        return api;
    }

    public String getFullKey() {
        return (api + "$" + v).toLowerCase();
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public NetworkSession getMtopStat() {
        return mtopStat;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "ERR_SID_INVALID".equals(retCode) || "FAIL_SYS_SESSION_EXPIRED".equals(retCode);
    }

    public boolean isMtopServerError() {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    @Override
    public String toString() {
        return "MtopResponse{api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg + "}";
    }
}
