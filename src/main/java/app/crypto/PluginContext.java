/*
 * Wraps the host application so that code running inside it sees the plugin's package name,
 * resources and layout inflater. ResourceManager.init fills the public fields right after
 * construction. getResources, getAssets and getSystemService then prefer those values, and they
 * fall back to the wrapped context when a field is null. Intents with an explicit component are
 * rewritten to this context's package before they are started.
 */
package app.crypto;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

public final class PluginContext extends ContextWrapper
{
    public Application hostApplication;
    public PluginViewFactory pluginInflater;
    public String pluginPackageName;
    public Resources pluginResources;
    
    public PluginContext(final Context context) {
        super(context);
    }
    
    @Override
    public final Context getApplicationContext() {
        // hostApplication must be set, otherwise this throws NullPointerException.
        return this.hostApplication.getApplicationContext();
    }
    
    @Override
    public final AssetManager getAssets() {
        // Assets follow getResources, so plugin resources bring their own assets. super is used
        // only when no AssetManager comes back.
        AssetManager assets = null;
        final Resources resources = this.getResources();
        if (resources != null) {
            assets = resources.getAssets();
        }
        if (assets == null) {
            assets = super.getAssets();
        }
        return assets;
    }
    
    @Override
    public final Context getBaseContext() {
        // Returns the wrapped context, so code that unwraps base contexts reaches the hosting context.
        return super.getBaseContext();
    }
    
    @Override
    public final String getPackageName() {
        return this.pluginPackageName;
    }
    
    @Override
    public final Resources getResources() {
        Resources resources;
        if (this.pluginResources != null) {
            resources = this.pluginResources;
        }
        else {
            resources = super.getResources();
        }
        return resources;
    }
    
    @Override
    public final Object getSystemService(final String s) {
        Object pluginInflater;
        if ("layout_inflater".equals(s)) {
            // This may be null if pluginInflater was never set. Every other service name goes to
            // the wrapped context.
            pluginInflater = this.pluginInflater;
        }
        else {
            pluginInflater = super.getSystemService(s);
        }
        return pluginInflater;
    }
    
    @Override
    public final Resources.Theme getTheme() {
        return super.getTheme();
    }
    
    @Override
    public final void setTheme(final int n) {
        super.setTheme(n);
    }
    
    @Override
    public final void startActivity(final Intent component) {
        final ComponentName component2 = component.getComponent();
        if (component2 != null) {
            // ComponentName(Context, String) takes its package from getPackageName, so the target
            // class is resolved inside pluginPackageName. startService does the same.
            component.setComponent(new ComponentName(this, component2.getClassName()));
        }
        super.startActivity(component);
    }
    
    @Override
    public final ComponentName startService(final Intent component) {
        final ComponentName component2 = component.getComponent();
        if (component2 != null) {
            component.setComponent(new ComponentName(this, component2.getClassName()));
        }
        return super.startService(component);
    }
}
