/*
 * Fetches temporary storage credentials for uploads with a blocking HTTP call on the helper's
 * client. It builds a request with two query parameters and copies headers from a map kept on the
 * MediaHandler singleton. It then parses the JSON body into OssBean and returns its four
 * credential fields as a FederationToken. It returns null when anything inside the call or parsing
 * fails.
 */
package com.braneza.voguemini.utils.helper;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.braneza.voguemini.bean.OssBean;

import java.util.HashMap;
import java.util.Map;

import app.crypto.FederationToken;
import app.media.MediaHandler;
import app.session.ApiHolder;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OssTokenFetcher extends ApiHolder {

    public final OssUploadHelper helper;

    public OssTokenFetcher(OssUploadHelper h) {
        this.helper = h;
    }

    /**
     * Blocks on call.execute, so it must run off the Android main thread, where network access
     * fails.
     */
    public final FederationToken fetchOssToken() {
        OssUploadHelper ossHelper = this.helper;

        HttpUrl parsedUrl = HttpUrl.parse("https://api.styleclub.example/v1/mote/ossTempCredential");
        HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
        // Fixed query parameter. The signature is added next from AppSupport.currentUser().
        urlBuilder.addQueryParameter("issue", "3");
        urlBuilder.addQueryParameter("Signature", com.alibaba.fastjson.parser.AppSupport.currentUser().signature);

        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());

        MediaHandler mediaHandler = MediaHandler.getInstance();
        // The shared map is created empty on first use and stored back, so later callers read the
        // same instance. An empty map simply adds no extra headers.
        Map<String, String> tempMap = (Map) mediaHandler.context;
        if (tempMap == null) {
            tempMap = new HashMap<>();
            mediaHandler.context = tempMap;
        }
        Map<String, String> headerMap = tempMap;

        // Only the header names are logged, the values may carry credentials
        Log.e("AliSaveHelper", "addHeader: " + headerMap.keySet());

        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            headersBuilder.add(entry.getKey(), entry.getValue());
        }

        // headers() replaces any headers already on the builder with the copied set.
        Request request = requestBuilder.headers(headersBuilder.build()).build();

        Call call = ossHelper.httpClient.newCall(request);

        try {
            Response response = call.execute();
            ResponseBody body = response.body();
            String responseString = body.string();
            Log.e("AliSaveHelper", "getFederationToken: response received");

            OssBean ossBean = JSON.parseObject(responseString, OssBean.class);
            Log.e("AliSaveHelper", "getFederationToken: 1231 parsed");

            // getData() is read once per field. A body without data makes this throw, and the
            // catch below turns that into null.
            return new FederationToken(
                    ossBean.getData().getAccessKeyId(),
                    ossBean.getData().getAccessKeySecret(),
                    ossBean.getData().getSecurityToken(),
                    ossBean.getData().getExpiration()
            );
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AliSaveHelper", "getFederationToken: " + e.toString());
            return null;
        }
    }
}
