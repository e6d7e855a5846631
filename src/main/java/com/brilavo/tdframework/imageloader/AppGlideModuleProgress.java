/*
 * Glide module that routes image downloads through the OkHttpClient kept in ClientRegistry.client,
 * so that a ProgressInterceptor can observe load progress. registerComponents builds that client
 * only while the shared field is still null, and otherwise reuses the client already stored there.
 */
package com.brilavo.tdframework.imageloader;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import progress.ProgressInterceptor;
import app.net.progress.ClientRegistry;

import okhttp3.OkHttpClient;

/**
 * <p/ >
 *     图片加载使用带 ProgressInterceptor 的 okhttpclient，用于监控加载进度
 */

public class AppGlideModuleProgress  implements GlideModule {
     @Override
     public final void applyOptions(Context context, GlideBuilder builder) {
          Log.e("AppGlideModuleProgress","applyOptions==");
     }

     @Override
     public final void registerComponents(Context context, Glide glide, Registry registry) {
          // Lazily created and shared: the first registration builds it. A client placed here
          // earlier is used as is, with or without the progress interceptor.
          if (ClientRegistry.client==null) {
               ClientRegistry.client = new OkHttpClient.Builder().addNetworkInterceptor(new ProgressInterceptor()).build();
          }
          OkHttpClient client = ClientRegistry.client;
          //用这个 okhttpclient 替换Glide的网络组件
          registry.replace(GlideUrl.class, InputStream.class,
                  new OkHttpUrlLoader.Factory(client));
     }
}
