// Stand-in for Alibaba mtop (outside code that can't be had here): an API request, kept as set; its key is api name and version.
package mtopsdk.mtop.domain;

import java.util.HashMap;
import java.util.Map;

public class MtopRequest {

    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    public Map<String, String> dataParams = new HashMap<>();

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    /** "apiName$version", lower case. */
    public String getKey() {
        return (apiName + "$" + version).toLowerCase();
    }

    @Override
    public String toString() {
        return "MtopRequest{apiName=" + apiName + ", version=" + version + ", data=" + data + "}";
    }
}
