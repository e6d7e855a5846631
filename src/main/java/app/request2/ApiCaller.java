/*
 * Issues a GET request with empty parameters for the URL and class given, and reports the outcome
 * to the callback through a ResponseSubscriber tagged with code.
 */
package app.request2;

import app.util.CommonUtils;

import java.util.HashMap;

import player.callback.ErrorCallback;

public final class ApiCaller {
    public static void request(String url, ErrorCallback callback, Class clazz, int code){
        CommonUtils.fetchGet(new HashMap(), url, clazz)
                .subscribe(new ResponseSubscriber(callback, code, 0));
    }
}
