/*
 * Delivers upload outcomes to the owner's ImageUploader. Kind 0 takes an UpFinishBean and, by its
 * what value, writes the storage paths into the image or video bean before notifying. Any other
 * kind treats the value as a Throwable, logs it and reports a skip to the listener if one is set.
 */
package com.braneza.voguemini.utils.helper;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.braneza.voguemini.bean.UpImageBean;

import app.navigation.ImageUploader;
import app.navigation.UploadContext;
import app.navigation.UploadListener;
import io.reactivex.functions.Consumer;

public final class UploadResultConsumer implements Consumer {

    public final int kind;
    public final UploadContext owner;

    public UploadResultConsumer(UploadContext l, int index) {
        this.kind = index;
        this.owner = l;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                UpFinishBean bean = (UpFinishBean) o;
                Log.e("AliSaveHelper", "apply: " + bean);
                if (bean != null) {
                    // Only 1, 3, 4 and 5 are handled. A null bean or any other value, such as 2,
                    // changes nothing and notifies no one.
                    int what = bean.what;
                    ImageUploader uploader = this.owner.uploader;
                    if (what == 1) {
                        UpImageBean.ImageBean image = uploader.imageBean;
                        image.original = bean.aliPath;
                        image.thumbnail = bean.aliCompressPath;
                        ImageUploader.sendResult(uploader);
                    } else if (what == 3) {
                        // Example: what 3 with aliPath "a" and aliCompressPath "b" sets
                        // small_original to "a" and small_thumbnail to "b", then sends the result.
                        UpImageBean.ImageBean image = uploader.imageBean;
                        image.small_original = bean.aliPath;
                        image.small_thumbnail = bean.aliCompressPath;
                        ImageUploader.sendResult(uploader);
                    } else if (what == 4) {
                        // A new video bean replaces any earlier one before its fields are set.
                        uploader.videoBean = new UpImageBean.videBean();
                        UpImageBean.videBean video = uploader.videoBean;
                        video.original = bean.aliPath;
                        video.cover_img = null;
                        video.url = null;
                        // Video results skip sendResult and go to the listener as JSON, and only
                        // when a listener is set.
                        UploadListener listener = uploader.callback;
                        if (listener != null) {
                            listener.onSuccess2(JSON.toJSONString(video));
                        }
                    } else if (what == 5) {
                        uploader.imageBean.primary = bean.aliPath;
                        ImageUploader.sendResult(uploader);
                    }
                }
                return;
            }
            default: {
                com.alibaba.fastjson.parser.AppSupport.logError("accept: ", "AliSaveHelper", (Throwable) o);
                UploadListener listener = this.owner.uploader.callback;
                if (listener != null) {
                    listener.onSkipped();
                }
                return;
            }
        }
    }
}
