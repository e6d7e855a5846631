/*
 * Static helpers around SharedPreferences, plus a Glide encoder for GIF resources. getInstance
 * lazily creates the singleton, stores the context, and opens the "cl_jm_file" preferences into
 * defaultPrefs and editor. putValue and getValue map a boxed value to the typed accessor that
 * matches its simple class name. putObject and getObject store a Serializable as a URL-encoded
 * string built from its serialized bytes. These four read and write the separate static field
 * prefs, which must be non-null before they are called.
 */
package app.netcheck;

import common.Component;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class PreferenceCache implements ResourceEncoder, Component {
    public static Context context;
    public static SharedPreferences.Editor editor;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PreferenceCache instance;
    public static PreferenceCache secondaryInstance;
    /**
     * Backing store for the put and get helpers. It is distinct from defaultPrefs.
     */
    public static SharedPreferences prefs;
    public static PreferenceCache assetInstance;
    public static SharedPreferences defaultPrefs;


    /**
     * Falls back to opening the same file in private mode (0) when defaultPrefs is unset. That
     * path needs context, which only getInstance assigns.
     */
    public static SharedPreferences getPreferences() {
        SharedPreferences resourcePrefs = defaultPrefs;

        if (resourcePrefs == null) {
            resourcePrefs = context.getSharedPreferences("cl_jm_file", 0);
        }

        return resourcePrefs;
    }

    /**
     * Double-checked locking: only the first call's context is stored and used, and later calls
     * ignore their argument.
     */
    public static PreferenceCache getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    PreferenceCache.context = context;
                    instance = new PreferenceCache();
                    defaultPrefs = context.getSharedPreferences("cl_jm_file", 0);
                    editor = defaultPrefs.edit();
                }
            }
        }
        return instance;
    }


    /**
     * getIdentifier returns 0 when no resource has that name and type in the app's package.
     */
    public static int getResourceId(Context context, String resourceName, String resourceType) {
        DebugLogger.i("ResourceReader", "Get resource type " + resourceType + " " + resourceName);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return context.getResources().getIdentifier(resourceName, resourceType, applicationInfo.packageName);
    }


    /**
     * The value's simple class name picks the setter. For example, Integer 5 gives c = 4 and calls
     * putInt. Any other type, such as Double, gives c = -1 and stores nothing, though apply()
     * still runs. A null object throws before the try.
     */
    public static void putValue(String key, Object object) {
        SharedPreferences.Editor editor = prefs.edit();
        String simpleName = object.getClass().getSimpleName();
        try {
            int c;
            switch (simpleName) {
                case "String":
                    c = 3;
                    break;
                case "Integer":
                    c = 4;
                    break;
                case "Long":
                    c = 1;
                    break;
                case "Float":
                    c = 2;
                    break;
                case "Boolean":
                    c = 0;
                    break;
                default:
                    c = -1;
                    break;
            }
            if (c == 0) {
                editor.putBoolean(key, ((Boolean) object).booleanValue());
            } else if (c == 1) {
                editor.putLong(key, ((Long) object).longValue());
            } else if (c == 2) {
                editor.putFloat(key, ((Float) object).floatValue());
            } else if (c == 3) {
                editor.putString(key, (String) object);
            } else if (c == 4) {
                editor.putInt(key, ((Integer) object).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply() queues the write asynchronously, unlike putObject, which commits synchronously.
        editor.apply();


    }


    /**
     * Not synchronized, so concurrent first calls may each create an instance. The getAssets()
     * result is discarded.
     */
    public static PreferenceCache getAssetInstance(Context context) {
        if (assetInstance == null) {
            PreferenceCache cache = new PreferenceCache();
            context.getAssets();
            assetInstance = cache;
        }
        return assetInstance;
    }


    /**
     * The default value both chooses the typed getter and is what comes back when the key is
     * absent. For example, getValue("k", 0L) returns prefs.getLong("k", 0). If the key holds a
     * different type, the getter throws and the catch returns the default.
     */
    public static Object getValue(String key, Object object) {
        String simpleName = object.getClass().getSimpleName();
        try {
            int c;
            switch (simpleName) {
                case "String":
                    c = 3;
                    break;
                case "Integer":
                    c = 4;
                    break;
                case "Long":
                    c = 1;
                    break;
                case "Float":
                    c = 2;
                    break;
                case "Boolean":
                    c = 0;
                    break;
                default:
                    c = -1;
                    break;
            }
            if (c == 0) {
                return prefs.getBoolean(key, ((Boolean) object).booleanValue());
            }
            if (c == 1) {
                return (Object) prefs.getLong(key, ((Long) object).longValue());
            }
            if (c == 2) {
                return (Object) prefs.getFloat(key, ((Float) object).floatValue());
            }
            if (c != 3) {
                if (c != 4) {
                    return object;
                }
                return prefs.getInt(key, ((Integer) object).intValue());
            }
            return prefs.getString(key, (String) object);
        } catch (Exception ignored) {
            return object;
        }
    }


    public static void putObject(String key, Serializable serializable) {
        SharedPreferences.Editor editor = prefs.edit();
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(serializable);
            // ISO-8859-1 maps each byte to exactly one char, so the serialized bytes survive the
            // string round trip. URL-encoding then makes the string safe to store.
            editor.putString(key, URLEncoder.encode(bos.toString("ISO-8859-1"), "UTF-8"));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A missing or empty key, a decoding or deserialization failure, or a null deserialized object
     * all yield the passed default.
     */
    public static Object getObject(String key, Serializable serializable) {
        Object value = serializable;

        String dataString = prefs.getString(key, "");
        if (!TextUtils.isEmpty(dataString)) {
            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            try {
                // Reverses putObject: URL-decode, turn the string back into bytes with ISO-8859-1,
                // then deserialize.
                String normalizedData = URLDecoder.decode(dataString, "UTF-8");
                bis = new ByteArrayInputStream(normalizedData.getBytes("ISO-8859-1"));
                ois = new ObjectInputStream(bis);
                value = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    ois.close();
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return value == null ? serializable : value;
    }


    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide to cache the original GIF bytes rather than transformed output.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Object o, File file, Options options) {
        try {
            Resource resource = (Resource) o;
            GifDrawable drawable = (GifDrawable) resource.get();

            util.ImageConstants.toFile(drawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }
}
