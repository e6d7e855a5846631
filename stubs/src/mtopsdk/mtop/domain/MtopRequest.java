// Stand-in for Alibaba mtop (outside code that can't be had here): an API request, kept as set; its key is api name and version.
package mtopsdk.mtop.domain;

public class MtopRequest {

    private String apiName;
    private String version;
    private String data = "{}";

    /** "apiName$version", lower case. */
    public String getKey() {
        return (apiName + "$" + version).toLowerCase();
    }

    @Override
    public String toString() {
        return "MtopRequest{apiName=" + apiName + ", version=" + version + ", data=" + data + "}";
    }
}
