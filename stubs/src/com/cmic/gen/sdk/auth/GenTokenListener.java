// Stand-in for the China Mobile auth SDK (outside code that can't be had here): the result of a token request.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {

    void onGetTokenComplete(int requestCode, JSONObject result);
}
