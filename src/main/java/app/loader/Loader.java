package app.loader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Loads the next page of an article list; pulling the list up past its end asks for it.
 */
public interface Loader extends OnLoadMoreListener {
    void loadArticle();

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        loadArticle();
    }
}
