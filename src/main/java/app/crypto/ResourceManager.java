/*
 * Looks up and inflates app resources by name, switching between the host application and a
 * PluginContext. init must run first: it picks the context, sets plugin mode and loads resources.
 * getResourceId resolves a name and a type to an id, caching results only in plugin mode, and
 * getString and inflateLayout build on it. A failed lookup either ends the process through
 * exitOnError or surfaces as a NullPointerException.
 */
package app.crypto;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import config.AppConfig;
import app.message.StringHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class ResourceManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile ResourceManager instance = null;

    public boolean pluginMode;

    public ContextWrapper context;

    public Application application;

    public Resources resources;

    /**
     * Maps the key built from defType and name to the resolved id. It is filled only in plugin
     * mode.
     */
    public HashMap idCache;

    // Logs the stack trace and terminates the process.
    public static void exitOnError(final Exception exception) {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        final String log = "exceptions(true):" + stringWriter.toString();
        Log.e("TESResource", log);
        System.exit(-1);
    }

    public static ResourceManager getInstance() {
        if (ResourceManager.instance == null) {
            synchronized (ResourceManager.class) {
                if (ResourceManager.instance == null) {
                    final ResourceManager resourceManager = new ResourceManager();
                    resourceManager.idCache = new HashMap();
                    new LongSparseArray();
                    ResourceManager.instance = resourceManager;
                }
            }
        }
        return ResourceManager.instance;
    }

    /**
     * An id of 0 means not found and is thrown as a NullPointerException carrying the name, so
     * callers never receive 0. Outside plugin mode, every call asks Resources again.
     */
    public final int getResourceId(final String name, final String defType) {
        int int1;
        final String plus = StringHelper.plus3(defType, "/", name);
        if (this.pluginMode && this.idCache.containsKey(plus)) {
            int1 = (int) this.idCache.get(plus);
        }
        else {
            // context and resources are filled lazily from application when they are missing. With
            // neither set, no lookup is possible.
            if (this.context == null) {
                if (this.application == null) {
                    throw new NullPointerException("mHostContext is null");
                }
                this.context = this.application;
            }
            if (this.resources == null) {
                this.resources = this.context.getResources();
            }
            final int identifier = this.resources.getIdentifier(name, defType, this.context.getPackageName());
            if (identifier == 0) {
                throw new NullPointerException(name);
            }
            if (this.pluginMode) {
                this.idCache.put(plus, identifier);
            }
            int1 = identifier;
        }
        return int1;
    }

    public final View inflateLayout(final String s) {
        View inflate = null;
        int resourceId = 0;
        try {
            resourceId = this.getResourceId(s, "layout");
            final XmlResourceParser layout = this.resources.getLayout(resourceId);
            LayoutInflater layoutInflater;
            // Plugin mode uses the PluginContext's own inflater, and otherwise the application's
            // layout_inflater service is used. If that service is not a LayoutInflater, the null
            // inflater fails below and is handled like any other exception.
            if (this.pluginMode && this.context instanceof PluginContext) {
                layoutInflater = ((PluginContext) this.context).pluginInflater;
            }
            else {
                final Object systemService = this.application.getSystemService("layout_inflater");
                layoutInflater = null;
                if (systemService instanceof LayoutInflater) {
                    layoutInflater = (LayoutInflater) systemService;
                }
            }
            inflate = layoutInflater.inflate(layout, null, false);
        }
        catch (final Exception ex) {
            // Any failure, including a missing layout, terminates the process, so null is not
            // normally returned.
            exitOnError(ex);
        }
        return inflate;
    }

    public final void init(final Application application) {
        this.application = application;
        // AppConfig.isEmpty(null) alone decides the mode. True keeps the application as the
        // context; false wraps it in a PluginContext that reports the application's package name.
        if (AppConfig.isEmpty(null)) {
            this.context = application;
            this.pluginMode = false;
        }
        else {
            final PluginContext context = new PluginContext(application);
            context.pluginPackageName = application.getPackageName();
            context.hostApplication = application;
            context.pluginInflater = new PluginViewFactory(context);
            final int sdkMode = SdkConfig.mode;
            // With pluginResources null, PluginContext.getResources falls back to the
            // application's resources.
            context.pluginResources = null;
            Log.i("PluginContextWrapper", "fail to init plugin resources");
            this.context = context;
            this.pluginMode = true;
        }
        this.resources = this.context.getResources();
        final Object systemService = this.application.getSystemService("window");
        if (systemService instanceof WindowManager) {
            final WindowManager windowManager = (WindowManager) systemService;
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    public final String getString(final String s) {
        // Only Resources.NotFoundException ends the process here. The NullPointerException that
        // getResourceId throws for an unknown name propagates to the caller.
        try {
            return this.resources.getString(this.getResourceId(s, "string"));
        }
        catch (Resources.NotFoundException ex) {
            exitOnError(ex);
            return null;
        }
    }
}
