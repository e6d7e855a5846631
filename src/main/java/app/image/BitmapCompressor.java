/*
 * Encodes a decoded bitmap resource into compressed bytes with a configured format and quality.
 * Errors are reported as a small JSON string handed to the UI executor inside a MultiTaskRunnable.
 */
package app.image;

import android.graphics.Bitmap;

import app.core.AppHolder;

import com.google.common.util.concurrent.MultiTaskRunnable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import image.resource.WrappedResource;
import image.transform.ResourceTransformation;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BitmapCompressor implements ResourceTransformation{
    public Object format;
    public int quality;

    @Override
    public Resource transform(Resource res, Options options) {
        Bitmap bmp = (Bitmap)res.get();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // format must already hold a Bitmap.CompressFormat, and quality follows Bitmap.compress,
        // taking values from 0 to 100.
        bmp.compress((Bitmap.CompressFormat) format, quality, baos);
        // The input resource is recycled only after its pixels are encoded; the returned resource
        // holds just the byte array.
        res.recycle();
        return new WrappedResource(baos.toByteArray());
    }

    public void reportError(int errorCode, String errorMsg) {
        JSONObject err = new JSONObject();
        try {
            // The payload has exactly two keys, code and message; a JSONException is rethrown as
            // an unchecked RuntimeException.
            err.put("code", errorCode);
            err.put("message", errorMsg);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        postResult(err.toString());
    }

    public void postResult(String result) {
        AppHolder.executor.postUITask(new MultiTaskRunnable(this, 21, result, false));
    }
}
