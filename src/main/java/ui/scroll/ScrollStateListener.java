/*
 * Logs every RecyclerView scroll state change at error level after passing it to the base
 * listener, and does nothing else.
 */
package ui.scroll;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.e("newState", "onScrollStateChanged: " + newState);
    }
}
