/*
 * Inflater for plugin layouts that routes view creation to a PluginViewFactory. The constructor
 * registers an adapter on this inflater's factory hook, and the adapter calls createPluginView for
 * each tag. Until pluginFactory is set, that call returns null and the standard path builds the
 * view.
 */
package app.crypto;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

public final class PluginLayoutInflater extends LayoutInflater
{
    public PluginViewFactory pluginFactory;
    
    public PluginLayoutInflater(final PluginContext context) {
        super(context);
        this.pluginFactory = null;
        // If setFactory2 throws, for example because a factory is already set, the older Factory
        // hook is used instead.
        try {
            this.setFactory2(new Factory2Adapter(this));
        }
        catch (Throwable t) {
            this.setFactory(new LegacyFactoryAdapter(this));
        }
    }
    
    @Override
    public final LayoutInflater cloneInContext(final Context context) {
        return null;
    }
    
    // Tries the plugin factory for qualified class names first, then falls back to the default creation.
    public static View createPluginView(final PluginLayoutInflater pluginLayoutInflater, final String s, final AttributeSet set) {
        final PluginViewFactory factory = pluginLayoutInflater.pluginFactory;
        View view = null;
        if (factory == null) {
            return null;
        }
        try {
            // indexOf(46) searches for '.'. A dotted name is a full class name and goes to
            // createViewInternal, whose failures are only logged.
            if (-1 != s.indexOf(46)) {
                try {
                    view = factory.createViewInternal(s, set);
                }
                catch (Throwable t) {
                    Log.d("PluginLayoutInflater", "fail to create view internal for " + s + " with ");
                    view = null;
                }
            }
            else {
                view = null;
            }
            if (view != null) {
                return view;
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            return view;
        }
        try {
            // In the second pass, dotless names go to onCreateView and dotted ones go to
            // createView with no prefix. Any throwable yields null.
            view = -1 == s.indexOf(46) ? factory.onCreateView(s, set) : factory.createView(s, null, set);
        }
        catch (Throwable e) {}
        return view;
    }
}
