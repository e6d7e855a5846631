/*
 * On pull-up, takes the collect id of the last row shown and asks the fragment's presenter for the
 * page after it. Collect type 1 reads the magazine adapter and calls loadMagazineCollect, any
 * other type reads the list adapter and calls loadCollectList.
 */
package collect;

import androidx.annotation.NonNull;

import com.braneza.voguemini.bean.CollectListBean;
import com.braneza.voguemini.bean.MagazineCollectBean;
import com.braneza.voguemini.fragment.collect.CollectFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * Loads the next page of a collect list: the page after the last collect id shown (magazines for
 * collect type 1, articles otherwise).
 */
public class CollectLoadMoreListener implements OnLoadMoreListener {
    public final CollectFragment fragment;

    public CollectLoadMoreListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no presenter nothing can load, so the layout's load-more state is ended at once.
        if (fragment.presenter == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (fragment.collectType == 1) {
            List data = fragment.magazineAdapter == null ? null : fragment.magazineAdapter.items;
            // Stays 0 when there is no adapter or no rows, and the presenter is asked with id 0.
            // If the last magazine row has collect id 42, the call is loadMagazineCollect(42).
            int lastId = 0;
            if (data != null && !data.isEmpty()) {
                lastId = ((MagazineCollectBean.ResultBean.ListBean) data.get(data.size() - 1)).getCollectId();
            }
            fragment.presenter.loadMagazineCollect(lastId);
        } else {
            List data = fragment.listAdapter == null ? null : fragment.listAdapter.items;
            int lastId = 0;
            if (data != null && !data.isEmpty()) {
                lastId = ((CollectListBean.CollectListResult.DataBean) data.get(data.size() - 1)).getCollectId();
            }
            fragment.presenter.loadCollectList(lastId);
        }
    }
}
