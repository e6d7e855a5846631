/*
 * Fallback for inflaters where setFactory2 fails. It routes every tag through
 * PluginLayoutInflater.createPluginView via the older Factory hook, and a null result leaves view
 * creation to the inflater.
 */
package app.crypto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class LegacyFactoryAdapter implements LayoutInflater.Factory
{
    public final PluginLayoutInflater inflater;
    
    public LegacyFactoryAdapter(final PluginLayoutInflater inflater) {
        this.inflater = inflater;
    }
    
    @Override
    public final View onCreateView(final String s, final Context context, final AttributeSet set) {
        return PluginLayoutInflater.createPluginView(this.inflater, s, set);
    }
}
