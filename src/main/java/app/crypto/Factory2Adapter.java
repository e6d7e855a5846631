/*
 * Plugs a PluginLayoutInflater into the Factory2 hook of LayoutInflater, sending tag names through
 * PluginLayoutInflater.createPluginView.
 */
package app.crypto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class Factory2Adapter implements LayoutInflater.Factory2
{
    public final PluginLayoutInflater inflater;
    
    public Factory2Adapter(final PluginLayoutInflater inflater) {
        this.inflater = inflater;
    }
    
    @Override
    public final View onCreateView(final String s, final Context context, final AttributeSet set) {
        // The three-argument variant always yields null, so only the parent-aware call reaches the
        // plugin factory.
        return null;
    }
    
    @Override
    public final View onCreateView(final View view, final String s, final Context context, final AttributeSet set) {
        return PluginLayoutInflater.createPluginView(this.inflater, s, set);
    }
}
