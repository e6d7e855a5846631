package com.braneza.voguemini.utils.helper;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.context.ApplicationHolder;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import app.passport.PassportManager;

public final class OssUploadHelper {
    public String uploadPath;

    public String originPath;

    public static OssUploadHelper instance;

    public OkHttpClient httpClient;

    public e6.f_2 taskExecutor;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating a helper. Both paths are set before the instance is published.
     */
    public static OssUploadHelper getInstance() {
        if (instance == null) {
            synchronized (OssUploadHelper.class) {
                if (instance == null) {
                    OssUploadHelper helper = new OssUploadHelper();
                    helper.uploadPath = "mobile_upload/opencasting2023/release/android/";
                    helper.originPath = "mobile_upload/opencasting2023/release/origin/";

                    helper.httpClient = new OkHttpClient();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * The executor is built only for a logged-in user; otherwise taskExecutor keeps its previous
     * value, null on a fresh helper. Each logged-in call replaces the previous executor.
     */
    public final void initClient() {
        t2.b_2.b = true;
        if (PassportManager.getInstance().isLoggedIn()) {

            OssTokenFetcher authenticationProvider = new OssTokenFetcher(this);

            new ArrayList<>();
            Context context = ApplicationHolder.getApplication();
            e6.f_2 aliyunDispatcher = new e6.f_2(20, false);
            b5.a0_2 callback = new b5.a0_2(5);

            Context applicationContext = context.getApplicationContext();
            t2.a_2 logConfig = t2.c.a;
            t2.b_2.b("init ...", false);
            if (t2.c.b == null || t2.c.c == null || t2.c.d == null || !t2.c.d.exists()) {
                t2.c.b = applicationContext.getApplicationContext();
                t2.c.c = t2.c.b();
                b7.k_2 task = new b7.k_2(12);
                t2.c.a.b.execute(task);
            } else {
                t2.b_2.b("LogToFileUtils has been init ...", false);
            }

            // A malformed endpoint is rethrown as IllegalArgumentException, with a message giving
            // the accepted form.
            URI uri = null;
            try {
                uri = new URI("https://oss-cn-beijing.aliyuncs.com");
                callback.b = uri;
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Endpoint must be a string like 'http://oss-cn-****.aliyuncs.com',or your cname like 'http://image.cnamedomain.com'!");
            }
            Boolean isIP = false;
            // If the host check throws, the error is only printed and isIP stays false, so the
            // https check below never rejects.
            try {
                isIP = v2.f_2.b(uri.getHost());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An https endpoint written as a bare IP address is rejected.
            if (((URI) callback.b).getScheme().equals("https") && isIP) {
                throw new IllegalArgumentException("endpoint should not be format with https://ip.");
            }

            s9.g_2 listener = new s9.g_2();
            listener.b = new ArrayList<>();
            listener.a = true;
            Object aliyunConfig = w2.d_2.f;
            Context applicationContext1 = context.getApplicationContext();
            URI endpoint = (URI) callback.b;
            w2.d_2 aliyunConfig1 = new w2.d_2();
            aliyunConfig1.c = applicationContext1;
            aliyunConfig1.a = endpoint;
            aliyunConfig1.d = authenticationProvider;
            aliyunConfig1.e = listener;
            // Redirects, connection retries and the HTTP cache are all turned off, and host names
            // are verified against this endpoint.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .retryOnConnectionFailure(false)
                    .cache(null)
                    .hostnameVerifier(new w2.c(endpoint));
            // At most 5 requests run at once. Connect, read and write timeouts are each 60000 ms,
            // or 60 s.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(5);
            builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000, TimeUnit.MILLISECONDS)
                    .dispatcher(dispatcher);
            aliyunConfig1.b = builder.build();
            callback.c_3 = aliyunConfig1;
            w2.a_2 aliyunClient = new w2.a_2();
            aliyunClient.a = aliyunConfig1;
            callback.d = aliyunClient;
            aliyunDispatcher.b = callback;
            this.taskExecutor = aliyunDispatcher;
        }
    }


}
