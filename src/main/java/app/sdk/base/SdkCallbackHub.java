/*
 * One object serves as the callback for five interfaces. construct returns a fresh empty TreeSet.
 * setDataSource points a MediaMetadataRetriever at a ParcelFileDescriptor's descriptor. The click
 * and login callbacks do nothing, and setSource routes into setIndex.
 */
package app.sdk.base;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.view.View;

import app.config3.AppConfig;
import app.listeners.ItemCallback;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.google.gson.internal.ObjectConstructor;

import app.constants.AppConstants;

import image.resource.MetadataRetrieverSetter;

import java.util.TreeSet;

import org.json.JSONObject;

import trade.webview.ApiRequest;

/**
 * Shared no-op implementation of several SDK callbacks.
 */
public final class SdkCallbackHub implements GenLoginClickListener, ObjectConstructor, MetadataRetrieverSetter, ShanYanCustomInterface, ItemCallback {
    /**
     * Static slot for a shared instance; this class never assigns it.
     */
    public static SdkCallbackHub instance;

    @Override
    public Object construct() {
        // Each call gives a new empty TreeSet with no comparator, so any elements added later must
        // be mutually Comparable or insertion throws ClassCastException.
        return new TreeSet<>();
    }

    @Override
    public void setIndex(int i) {
        if (i == 200) {
            String str = AppConstants.tag;
            String str2 = AppConfig.DEFAULT;
            return;
        }
        String str3 = AppConstants.tag;
        String str4 = AppConfig.DEFAULT;
    }

    @Override
    public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ParcelFileDescriptor: another type throws ClassCastException, and null
        // throws NullPointerException; closing the descriptor is left to the caller.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override // com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
    public void onClick(Context context, View view) {
    }

    @Override // com.cmic.gen.sdk.view.GenLoginClickListener
    public void onLoginClickComplete(Context context, JSONObject jSONObject) {
    }

    @Override // com.cmic.gen.sdk.view.GenLoginClickListener
    public void onLoginClickStart(Context context, JSONObject jSONObject) {
    }

    @Override
    public void setSource(ApiRequest apiRequest) {
        // 400 is not 200, so setIndex takes its second branch.
        setIndex(400);
    }
}
