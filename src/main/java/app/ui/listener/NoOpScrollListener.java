/*
 * Scroll listener whose onScrolled override does nothing.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

public final class NoOpScrollListener extends RecyclerView.OnScrollListener {
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

  }
}
