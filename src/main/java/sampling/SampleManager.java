package sampling;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mtl.appmonitor.repo.f_2;
import com.braneza.voguemini.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.dispatch.ResultDispatcher;
import passport.PhotoLoader;

/**
 * Two jobs under one name. As the monitoring sampler (getInstance): each event type has a rate
 * out of 10000 (10000 by default, i.e. everything); an event is sampled when this process's
 * random seed is below its type's rate. As a media loader (constructor with a loader): runs the
 * loader's query of the device's pictures or videos, newest first, and hands the list to the
 * callback on the main thread.
 */
public final class SampleManager implements Runnable {
    public static final int FULL_RATE = 10000;
    private static final SampleManager INSTANCE = new SampleManager(null, null, 0);

    public volatile int samplingSeed;
    private final ConcurrentHashMap<Object, Integer> rates = new ConcurrentHashMap<>();

    public final PhotoLoader loader;
    public final ResultDispatcher callback;
    public final int type;

    public SampleManager(PhotoLoader loader, ResultDispatcher callback, int type) {
        this.loader = loader;
        this.callback = callback;
        this.type = type;
    }

    public static SampleManager getInstance() {
        return INSTANCE;
    }

    /** Sets the rate (0 to 10000) of an event type. */
    public void setPolicy(f_2 eventType, int rate) {
        if (eventType != null) {
            rates.put(eventType, Math.max(0, Math.min(FULL_RATE, rate)));
        }
    }

    public static boolean isSampled(f_2 eventType, String module, String monitorPoint) {
        Integer rate = eventType == null ? null : INSTANCE.rates.get(eventType);
        int value = rate == null ? FULL_RATE : rate;
        return INSTANCE.samplingSeed < value;
    }

    @Override
    public void run() {
        if (loader == null || loader.contentResolver == null || loader.contentUri == null) {
            return;
        }
        final List<AlbumBean> items = new ArrayList<>();
        String[] projection = loader.projection == null ? null
                : (String[]) loader.projection.toArray(new String[0]);
        Cursor cursor = null;
        try {
            cursor = loader.contentResolver.query(loader.contentUri, projection, loader.selection, null, "date_added DESC");
            while (cursor != null && cursor.moveToNext()) {
                AlbumBean bean = new AlbumBean();
                bean.setId(longOf(cursor, "_id", 0));
                bean.setPath(stringOf(cursor, "_data"));
                bean.setMimeType(stringOf(cursor, "mime_type"));
                bean.setBucketId(longOf(cursor, "bucket_id", -1));
                bean.setParentFolderName(stringOf(cursor, "bucket_display_name"));
                bean.setFileName(stringOf(cursor, "_display_name"));
                bean.setDateAddedTime(longOf(cursor, "date_added", 0));
                // Pictures keep -1 (no duration); videos carry theirs in milliseconds.
                bean.setDuration(type == 2 ? longOf(cursor, "duration", 0) : -1);
                items.add(bean);
            }
        } catch (RuntimeException e) {
            // no permission or no media store: an empty list is shown
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(items);
                }
            });
        }
    }

    private static String stringOf(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long longOf(Cursor cursor, String column, long fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getLong(index);
    }

}
