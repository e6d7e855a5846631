/*
 * A scroll listener that overrides nothing, keeping the base callbacks.
 */
package article.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
}
