/*
 * Holds a response code and body. For kind 2, toString renders them as a tagged JSON object; other
 * kinds use Object's default string.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetResponse {
    public final int kind;
    public String body;
    public int code;

    /**
     * Leaves code at 0 and body null until they are assigned directly.
     */
    public NetResponse(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                JSONObject json = new JSONObject();
                try {
                    json.put("code", this.code);
                    // With org.json, putting a null body removes the key, so the JSON then holds
                    // only code.
                    json.put("body", this.body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "[NetResponse] " + json.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 2 with code 200 and body "ok" prints [NetResponse] {"code":200,"body":"ok"}, with key
     * order as JSONObject emits it.
     */
    public NetResponse(int code, int kind, String body) {
        this.kind = kind;
        this.code = code;
        this.body = body;
    }
}
