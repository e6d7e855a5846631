/*
 * Lazily created singleton that builds an OSS storage client for uploads, but only while a user is
 * logged in. initClient combines a credential provider backed by OssTokenFetcher, a fixed endpoint
 * and an OkHttp-based client configuration into an OSSClient. It wraps that client in an
 * UploadService for bucketName and stores the service on an AuthCallback. That callback becomes
 * the target of the ActionDispatcher kept in taskExecutor. Within this class, taskExecutor stays
 * unset until initClient runs with a logged-in user.
 */
package com.braneza.voguemini.utils.helper;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

import app.auth.callback.AuthCallback;
import app.context.ApplicationHolder;
import app.crypto.FederationToken;
import app.dispatch.ActionDispatcher;
import app.upload.service.UploadService;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import app.passport.PassportManager;

public final class OssUploadHelper {
    /**
     * Both path prefixes are assigned only in getInstance.
     */
    public String uploadPath;

    public String originPath;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully initialised
     * helper to other threads.
     */
    public static volatile OssUploadHelper instance;

    public OkHttpClient httpClient;

    /** Holds, as target, the AuthCallback whose params is the UploadService. */
    public ActionDispatcher taskExecutor;

    /** The storage bucket that uploads go into. */
    public String bucketName = "mobile-upload";

    public static OssUploadHelper getInstance() {
        // The first, unsynchronised check avoids locking once the instance exists. The second
        // check runs under the class lock and stops two threads that both saw null from each
        // building a helper.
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

    public final void initClient() {
        OSSLog.enableLog();
        // When no user is logged in, nothing is built and taskExecutor keeps whatever value it had
        // before.
        if (PassportManager.getInstance().isLoggedIn()) {

            final OssTokenFetcher tokenFetcher = new OssTokenFetcher(this);
            // The storage asks for temporary credentials through the app's own token request.
            OSSFederationCredentialProvider authenticationProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    // Called by the storage SDK whenever it needs credentials. A null token is
                    // turned into a ClientException, so the failure surfaces through the SDK's own
                    // exception path.
                    FederationToken token = tokenFetcher.fetchOssToken();
                    if (token == null) {
                        throw new ClientException("oss token not available");
                    }
                    return new OSSFederationToken(token.accessKeyId, String.valueOf(token.secretKey),
                            String.valueOf(token.securityToken), token.expiration);
                }
            };

            Context context = ApplicationHolder.getApplication();
            ActionDispatcher aliyunDispatcher = new ActionDispatcher(20, false);
            AuthCallback callback = new AuthCallback(5);

            // The endpoint URI is parsed once and kept in callback.payload, which the following
            // steps read back.
            URI uri = null;
            try {
                uri = new URI("https://oss-cn-beijing.aliyuncs.com");
                callback.payload = uri;
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Endpoint must be a string like 'http://oss-cn-****.aliyuncs.com',or your cname like 'http://image.cnamedomain.com'!");
            }
            Boolean isIP = false;
            // A failed IP check is only logged; isIP stays false, so the endpoint is treated as a
            // host name.
            try {
                isIP = OSSUtils.isValidateIP(uri.getHost());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An https endpoint whose host is a bare IP address is rejected; the endpoint here
            // uses a host name, so this check passes.
            if (((URI) callback.payload).getScheme().equals("https") && isIP) {
                throw new IllegalArgumentException("endpoint should not be format with https://ip.");
            }

            Context appContext = context.getApplicationContext();
            URI endpoint = (URI) callback.payload;
            ClientConfiguration clientConfig = new ClientConfiguration();
            // Redirects, connection retries and the HTTP cache are all turned off; the storage
            // client verifies host names against this endpoint.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .retryOnConnectionFailure(false)
                    .cache(null);
            // The OkHttp dispatcher and the client configuration both cap concurrent requests at
            // 5, and all three timeouts are 60000 ms, which is 60 seconds.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(5);
            builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000, TimeUnit.MILLISECONDS)
                    .dispatcher(dispatcher);
            clientConfig.setFollowRedirectsEnable(false);
            clientConfig.setMaxConcurrentRequest(5);
            clientConfig.setConnectionTimeout(60000);
            clientConfig.setSocketTimeout(60000);
            clientConfig.setOkHttpClient(builder.build());
            OSS aliyunClient = new OSSClient(appContext, endpoint.toString(), authenticationProvider, clientConfig);
            // taskExecutor is assigned last, so it is published only after its target callback
            // already carries the UploadService.
            callback.params = new UploadService(aliyunClient, bucketName);
            aliyunDispatcher.target = callback;
            this.taskExecutor = aliyunDispatcher;
        }
    }


}
