/*
 * Inflates a detached view with a hint text, for a caller to place in its own layout; hintView
 * stays null if inflation yields nothing.
 */
package app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braneza.voguemini.R;

public final class NetStateView {
    public TextView hintView;
    public final View rootView;
    public final Context context;

    public NetStateView(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.jurisdiction_layout, null);
        if (null == rootView) {
            return;
        }
        hintView = rootView.findViewById(R.id.net_state_hint1);
    }

}
