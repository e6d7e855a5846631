/*
 * An ImageView filled from app assets, the memory and file caches, or the network. loadUrl hands
 * the work to ImageLoadThread, whose results are applied on the UI thread through ImageHandler.
 * loadAsset decodes on the calling thread and keeps weak references for reuse. When fitMode
 * selects matrix scaling, setImageDrawable records an alignment, and setFrame rebuilds the image
 * matrix from the view and drawable sizes each time the frame is set.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.WeakHashMap;

public final class WebImageView extends ImageView {
    /**
     * Maps asset names to WeakReferences of decoded bitmaps and is shared by all instances; keys
     * are held weakly too, so an entry can vanish once its key is collected.
     */
    public static final WeakHashMap bitmapCache = new WeakHashMap();
    /**
     * ImageLoadThread combines this into its BitmapCache and FileStorage keys.
     */
    public String url;
    public int fitMode;
    public AdBannerView listener;
    public int retryCount = 0;
    public ImageAlign align;
    /**
     * Created with the view, so it binds to the Looper of the thread that constructs the view, and
     * background loaders post their results here.
     */
    public final Handler handler = new ImageHandler(this);

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, String url) {
        super(context);
        this.url = url;
    }

    /**
     * Reads the whole response into memory and then decodes it. It returns null when the bytes
     * cannot be decoded, when the connection throws or when memory runs out, and ImageLoadThread
     * counts a null as a failed attempt.
     */
    public static Bitmap downloadBitmap(WebImageView view, String url) {
        try {
            final URL aURL = new URL(url);
            final InputStream is = aURL.openStream();
            try {
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                final byte[] imgByte = new byte[1024];
                int data = -1;
                while ((data = is.read(imgByte, 0, 1024)) != -1) {
                    bos.write(imgByte, 0, data);
                    bos.flush();
                }
                final byte[] bArray = bos.toByteArray();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bArray, 0, bArray.length);
                return bitmap;
            } finally {
                is.close();
            }
        } catch (OutOfMemoryError oom) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
        if (getWidth() > 0 && getHeight() > 0) {
            getWidth();
            getHeight();
        }
    }

    /**
     * These helpers expose the protected state-set constants so ImageHandler, which is not a
     * subclass, can build state lists.
     */
    public static int[] enabledStateSet() {
        return ImageView.ENABLED_STATE_SET;
    }

    public static int[] pressedEnabledStateSet() {
        return ImageView.PRESSED_ENABLED_STATE_SET;
    }

    public void setStateBitmaps(Bitmap enabledBitmap, Bitmap pressedBitmap) {
        final BitmapDrawable stateEnabledDrawable = new BitmapDrawable(getResources(), enabledBitmap);
        final BitmapDrawable statePressedEnabledDrawable = new BitmapDrawable(getResources(), pressedBitmap);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed is added first because StateListDrawable uses the first matching state. ENABLED
        // also matches a pressed view, so the reverse order would never show pressedBitmap.
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, statePressedEnabledDrawable);
        stateListDrawable.addState(View.ENABLED_STATE_SET, stateEnabledDrawable);
        this.setImageDrawable(stateListDrawable);
    }

    public void loadAsset(String name) {
        InputStream is;
        try {
            final WeakHashMap bitmaps = bitmapCache;
            // A cached entry is used only if its reference still holds a bitmap that has not been
            // recycled; otherwise the asset is decoded again and the entry is replaced.
            if (bitmaps.containsKey(name)) {
                WeakReference wr = (WeakReference) bitmaps.get(name);
                if (wr != null && wr.get() != null && !((Bitmap) wr.get()).isRecycled()) {
                    this.setImageBitmap((Bitmap) wr.get());
                    return;
                }
            }
            is = getContext().getAssets().open(name);
            final Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            this.setImageBitmap(bitmap);
            bitmaps.put(name, new WeakReference(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void loadUrl(String url, String cacheKey) {
        // Null or empty URLs are ignored, and each call starts its own loader thread.
        if (TextUtils.isEmpty(url)) return;
        new ImageLoadThread(this, cacheKey, url).start();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        try {
            super.setImageBitmap(bitmap);
            if (listener != null) listener.onBitmapLoaded(bitmap);
        } catch (OutOfMemoryError error) {
            // On out-of-memory the call asks for a garbage collection and returns, leaving the
            // image unchanged and the listener uncalled.
            System.gc();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        try {
            // fitMode values 1, 2 and 3 switch to matrix scaling with CENTER_HIGH, CENTER and
            // CENTER_WIDTH alignment; other values keep the current scale type and alignment.
            if (fitMode == 1) {
                setScaleType(ScaleType.MATRIX);
                align = ImageAlign.CENTER_HIGH;
            } else if (fitMode == 2) {
                setScaleType(ScaleType.MATRIX);
                align = ImageAlign.CENTER;
            } else if (fitMode == 3) {
                setScaleType(ScaleType.MATRIX);
                align = ImageAlign.CENTER_WIDTH;
            }
            super.setImageDrawable(drawable);
        } catch (OutOfMemoryError error) {
            System.gc();
        }
    }

    /**
     * Positions the drawable through the image matrix according to the alignment
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        final boolean changed = super.setFrame(l, t, r, b);

        // In matrix mode a drawable must already be set, because its intrinsic size is read below.
        if (getScaleType() == ScaleType.MATRIX) {
            final Matrix matrix = getImageMatrix();
            matrix.reset();
            final float viewHeight = getHeight();
            final float viewWidth = getWidth();
            final float drawableHeight = getDrawable().getIntrinsicHeight();
            final float drawableWidth = getDrawable().getIntrinsicWidth();
            // These ratios stretch the drawable to the view's width or height: a 300x100 view with
            // a 150x100 drawable gives widthRatio 2 and heightRatio 1.
            final float widthRatio = viewWidth / drawableWidth;
            final float heightRatio = viewHeight / drawableHeight;
            if (align == ImageAlign.LEFT) {
                matrix.postScale(heightRatio, heightRatio, 0, 0);
            } else if (align == ImageAlign.RIGHT) {
                // RIGHT puts the drawable's right edge at the view's right edge, then fits the
                // height while scaling around (viewWidth, 0) so that edge stays in place.
                matrix.postTranslate(viewWidth - drawableWidth, 0);
                matrix.postScale(heightRatio, heightRatio, viewWidth, 0);
            } else if (align == ImageAlign.BOTTOM) {
                // BOTTOM aligns the bottom edge, then fits the width while scaling around the
                // bottom-left corner.
                matrix.postTranslate(0, viewHeight - drawableHeight);
                matrix.postScale(widthRatio, widthRatio, 0, viewHeight);
            } else if (align == ImageAlign.CENTER_HIGH) {
                // Fits the height, then centers horizontally; in the example the scale is 1, the
                // drawable stays 150 wide, and dx = round((300 - 150) * 0.5) = 75.
                matrix.postScale(heightRatio, heightRatio, 0, 0);
                int dx = Math.round((viewWidth - (drawableWidth * heightRatio)) * 0.5f);
                matrix.postTranslate(dx, 0);
            } else if (align == ImageAlign.CENTER) {
                // CENTER scales by the larger ratio so the drawable covers the view, then centers
                // the axis that overflows; in the example 2 wins, the height becomes 200, and dy =
                // round((100 - 200) * 0.5) = -50.
                if (widthRatio < heightRatio) {
                    matrix.postScale(heightRatio, heightRatio);
                    int dx = Math.round((viewWidth - (drawableWidth * heightRatio)) * 0.5f);
                    matrix.postTranslate(dx, 0);
                } else {
                    matrix.postScale(widthRatio, widthRatio);
                    int dy = Math.round((viewHeight - (drawableHeight * widthRatio)) * 0.5f);
                    matrix.postTranslate(0, dy);
                }
            } else {
                // Any other alignment, including null, fits the width from the top-left corner,
                // and CENTER_WIDTH then centers vertically.
                matrix.postScale(widthRatio, widthRatio, 0, 0);
                if (align == ImageAlign.CENTER_WIDTH) {
                    int dy = Math.round((viewHeight - (drawableHeight * widthRatio)) * 0.5f);
                    matrix.postTranslate(0, dy);
                }
            }
            setImageMatrix(matrix);
        }
        return changed;
    }
}
