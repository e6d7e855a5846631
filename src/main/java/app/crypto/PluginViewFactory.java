package app.crypto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes the views of the shop SDK's layouts when its resources are used as a plugin: a qualified
 * class name is made directly, a short name as an android.widget / android.view class.
 */
public final class PluginViewFactory extends LayoutInflater {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    public PluginViewFactory(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new PluginViewFactory(newContext);
    }

    public View createViewInternal(String name, AttributeSet attrs) throws ClassNotFoundException {
        return createView(name, null, attrs);
    }

    @Override
    public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return super.onCreateView(name, attrs);
    }
}
