/*
 * Builds one Retrofit per base URL inside a lazily created process-wide singleton, and caches it
 * with the OkHttpClient and NetConfig used to make it. getRetrofit is synchronized, so the three
 * maps are read and written only under the instance lock. On each miss it picks a config,
 * assembles an OkHttpClient from that config's timeouts, configure hook and interceptors, and
 * wraps the client in a Retrofit. Every Retrofit gets a scalars converter, so services receive raw
 * strings.
 */
package app.network2;

import android.util.Log;

import net.torranor.NetConfig;
import net.torranor.StandardNetConfig;
import net.torranor.TrustAllNetConfig;

import app.upload.progress.InterceptorHolder;
import app.upload.progress.ProgressManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitManager {
    public static volatile RetrofitManager instance;
    public static final TrustAllNetConfig defaultConfig;

    /**
     * Each map is keyed by base URL. configs keeps the NetConfig each cached client was built
     * from, so a later call without a config reuses it.
     */
    public HashMap configs;
    public HashMap retrofits;
    public HashMap clients;

    static {
        new ConnectionPool(32, 5L, TimeUnit.MINUTES);
        defaultConfig = new TrustAllNetConfig();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    // The maps are filled before the manager is published to the volatile field,
                    // so other threads never see a manager whose maps are null.
                    RetrofitManager manager = new RetrofitManager();
                    manager.configs = new HashMap();
                    manager.retrofits = new HashMap();
                    manager.clients = new HashMap();
                    instance = manager;
                }
            }
        }
        return instance;
    }


    public final synchronized Retrofit getRetrofit(String baseUrl, StandardNetConfig netConfig, boolean useRxJava) {
        NetConfig config = null;
        Log.e("size", "re=" + retrofits.size() + "\nconfig=" + configs.size() + "\nsize2=" + clients.size());
        if ("".equals(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        } else {
            // Once a Retrofit exists for a URL it is returned as is, and netConfig and useRxJava
            // on later calls have no effect on it.
            if (retrofits.get(baseUrl) != null) {
                Log.e("Http_log", "getRetrofit: back");
                return (Retrofit) retrofits.get(baseUrl);
            }

            // The config comes first from the argument, then from the one stored for this URL,
            // then from the shared default.
            if (netConfig != null) {
                config = netConfig;
            } else if (configs.get(baseUrl) != null) {
                config = (NetConfig) configs.get(baseUrl);
            }

            if (config == null) {
                config = defaultConfig;
            }

            Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(baseUrl);
            OkHttpClient client = null;
            if (clients.get(baseUrl) != null) {
                client = (OkHttpClient) clients.get(baseUrl);
            } else {
                okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
                long connectTimeout = config.getConnectTimeout();
                // A timeout of 0 means unset and becomes 30000 ms. For example, a config returning
                // 15000 gives a 15 second connect timeout.
                if (connectTimeout == 0L) {
                    connectTimeout = 30000L;
                } else {
                    connectTimeout = config.getConnectTimeout();
                }

                clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                long readTimeout = 30000L;
                if (config.getReadTimeout() != 0L) {
                    readTimeout = config.getReadTimeout();
                }
                clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
                // After configure runs, interceptors are added in a fixed order: params first,
                // then the progress interceptor in debug mode, then the config's own list. OkHttp
                // runs application interceptors in the order they were added.
                config.configure(clientBuilder);
                clientBuilder.addInterceptor(config.getParams());
                if (config.isDebugMode()) {
                    int zero = ProgressManager.ZERO;
                    clientBuilder.addInterceptor(InterceptorHolder.INSTANCE.interceptor);
                }

                Interceptor[] interceptors = config.getInterceptors();
                if (interceptors.length != 0) {
                    int lens = interceptors.length;

                    for (int i = 0; i < lens; ++i) {
                        Interceptor interceptor = interceptors[i];
                        clientBuilder.addInterceptor(interceptor);
                    }
                }

                client = clientBuilder.build();
                clients.put(baseUrl, client);
                configs.put(baseUrl, config);
            }

            builder.client(client);
            builder.addConverterFactory(ScalarsConverterFactory.create());
            if (useRxJava) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }

            Retrofit retrofit = builder.build();
            retrofits.put(baseUrl, retrofit);
            return retrofit;
        }

    }
}
