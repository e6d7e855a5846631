/*
 * Shows the user's saved items in one of two lists, chosen by the "type" argument: 0 for the
 * general collect list and 1 for saved magazines, with only the adapter for that type created.
 * initViews builds the view, creates a CollectPresenter with this fragment as its callback and
 * asks for the first load. Results come back through onProgress, where code 1 fills the collect
 * list, code 3 fills the magazine list and code 2 confirms a cancel request. onStateChanged and
 * onVisibilityChanged refill the adapter from the presenter's cache or stored beans, and
 * updateEmptyView shows the empty image whenever the adapter's itemCount is zero or less. Taps
 * open detail screens for a result, and onActivityResult reloads from scratch when a stored flag
 * is set.
 */
package com.braneza.voguemini.fragment.collect;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmonitor.ipc.ActivityTracker;

import app.model.ApiClient;
import app.model.CollectPresenter;
import app.crypto.AppHelper;
import app.util3.CommonUtils;

import ad.sdk.AppNetUtils;

import collect.CollectLoadMoreListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;
import com.braneza.voguemini.activity.show.ShowChannelInfoActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.adapter.collectlistadapter.CollectListAdapter;
import com.braneza.voguemini.adapter.collectlistadapter.CollectMagazineAdapter;
import com.braneza.voguemini.bean.CollectListBean;
import com.braneza.voguemini.bean.MagazineCollectBean;
import com.braneza.voguemini.bean.UnCollectBean;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.view.refresh.SmartRefresh;

import player.callback.StateCallback;

import storage.IssueInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectFragment extends BaseFragment implements StateCallback {
    public SmartRefresh refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyView;//空内容展示View

    public CollectPresenter presenter;
    public CollectListAdapter listAdapter;//收藏列表
    public CollectMagazineAdapter magazineAdapter;//杂志集合

    /**
     * Holds only the most recent page for the collect list, not a running total: onProgress points
     * it at each new bean's list.
     */
    public List listItems = new ArrayList();
    public List magazineItems = new ArrayList();//杂志集合

    public int collectType;//收藏的类型
    /**
     * This and clickedCollectId are saved on a delete tap so the later cancel response can find
     * and check the row to remove.
     */
    public int clickedPosition;//点击收藏item的position
    public int clickedCollectId;//收藏的id

    @Override
    public final int getLayoutId() {
        return R.layout.collect_layout;
    }

    @Override
    public final void initListeners() {
        // Only the adapter matching collectType exists after initViews, so each case touches just
        // that one; the other adapter stays null.
        switch (collectType) {
        case 0:
            listAdapter.fragment = this;
            break;
        case 1:
            magazineAdapter.fragment = this;
            break;
        }
    }

    @Override
    public final void initViews(View view) {
        // Clears the magazine reload flag at start so an old value cannot trigger a reload in
        // onActivityResult.
        IssueInfoStore.putBoolean(getContext(), "magazine collect ", false);
        // Any value other than 1 builds the collect list adapter below, but the later switches act
        // only for 0 and 1.
        collectType = getArguments().getInt("type", 0);
        refreshLayout = (SmartRefresh) rootView.findViewById(R.id.load_more);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.collect_list);
        LinearLayout imgBack = (LinearLayout) rootView.findViewById(R.id.img_back_show);
        emptyView = (ImageView) rootView.findViewById(R.id.collect_no);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        if (collectType == 1) {
            magazineAdapter = new CollectMagazineAdapter();
            magazineAdapter.items = new ArrayList();
            magazineAdapter.inflater = LayoutInflater.from(activity);
            magazineAdapter.context = activity;
            magazineAdapter.fragment = this;
            recyclerView.setAdapter(magazineAdapter);
        } else {
            listAdapter = new CollectListAdapter();
            listAdapter.items = new ArrayList();
            listAdapter.inflater = LayoutInflater.from(activity);
            listAdapter.context = activity;
            listAdapter.fragment = this;
            recyclerView.setAdapter(listAdapter);
        }
        // Pull-to-refresh is turned off; the layout serves only load-more, which
        // CollectLoadMoreListener handles with this fragment.
        refreshLayout.setDragRate(1.0F);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new CollectLoadMoreListener(this));
        // Reports to ActivityTracker from the caller's activity_id extra: 11 or 13 report 21, 14
        // reports 14, and any other value reports nothing.
        int id = activity.getIntent().getIntExtra("activity_id", 0);
        if (id == 13 || id == 11) {
            ActivityTracker.track(21);
        }
        if (id == 14) {
            ActivityTracker.track(14);
        }
        presenter = new CollectPresenter(activity);
        // Set before the first load request below so this fragment is already registered as the
        // callback when the request is made.
        presenter.callback = this;
        switch (collectType) {
        case 0:
            presenter.loadCollectList(0);
            break;
        case 1:
            presenter.loadMagazineCollect(0);
            break;
        }
    }

    /**
     * The meaning of id depends on the tapped view: on a row tap it picks the article or show
     * screen, and on a delete tap it is the collect id sent to the server. Each screen is opened
     * for a result, so onActivityResult runs on return.
     */
    public final void onItemClick(View view, View childView, int postion, int id) {
        switch (view.getId()) {
        case R.id.layout:
            IssueInfoStore.putBoolean(activity, "DIRECTION", true);
            CollectListBean.CollectListResult.DataBean value = (CollectListBean.CollectListResult.DataBean) listAdapter.items.get(postion);
            if (value != null) {
                // Type 6 items open the video screen with request code 4 and a slide-in
                // transition. Other types open the article screen when id is 0 or 2 (code 1001),
                // and the show channel screen for any other id (code 1002).
                if (value.getType() == 6) {
                    Intent intent = new Intent(activity, VideoDetailActivity.class);
                    boolean collected = VideoDetailActivity.isCollected;
                    intent.putExtra("articleId", value.getId());
                    startActivityForResult(intent, 4);
                    activity.overrideTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    if (id == 0 || id == 2) {
                        Intent intent = new Intent(activity, ArticleDetailActivity.class);
                        int defaultCode = ArticleDetailActivity.DEFAULT_CODE;
                        intent.putExtra("articleId", value.getId());
                        intent.putExtra("title", value.getTitle());
                        startActivityForResult(intent, 1001);
                    } else {
                        Intent intent = new Intent(activity, ShowChannelInfoActivity.class);
                        intent.putExtra("showId", ((CollectListBean.CollectListResult.DataBean) listAdapter.items.get(postion)).getId());
                        intent.putExtra("titleName", ((CollectListBean.CollectListResult.DataBean) listAdapter.items.get(postion)).getTitle());
                        startActivityForResult(intent, 1002);
                    }
                }
            }
            break;
        case R.id.layout_magazine:
            // Magazine rows pass the item's mid and aid as mgzId and mgzPosition, plus a from
            // collect flag set to true.
            MagazineCollectBean.ResultBean.ListBean listBean = (MagazineCollectBean.ResultBean.ListBean) magazineAdapter.items.get(postion);
            Intent intent = new Intent(activity, MgzDetailedActivity.class);
            int instanceCount = MgzDetailedActivity.instanceCount;
            intent.putExtra("mgzId", listBean.getMid());
            intent.putExtra("mgzPosition", listBean.getAid());
            intent.putExtra("from collect", true);
            startActivityForResult(intent, 1001);
            break;
        case R.id.tv_delete:
            // The last argument 2 in the request below matches case 2 of onProgress, which uses
            // the saved id and position to check the row before removing it.
            clickedCollectId = id;
            HashMap map = new HashMap<>();
            map.put("collectId", "" + id);
            ApiClient.postRequest("https://event.example/app/v2/api/cancelCollect", presenter, map, UnCollectBean.class, 2);
            clickedPosition = postion;
            break;
        default:
            break;
        }
    }

    @Override
    public final void onProgress(int what) {
        // Results that arrive after the activity has started finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        switch (what) {
        case 1:
            // Clears the previous page before the reference is switched to the new bean's list.
            listItems.clear();
            CollectListBean listBean = presenter.collectList;
            if (listBean != null) {
                listItems = listBean.getResult().getlist();
                // An empty adapter receiving a non-empty page is replaced outright. Otherwise the
                // page is appended and the list is scrolled down by 50 dp.
                if (listAdapter.itemCount <= 0 && listItems.size() > 0) {
                    listAdapter.items.clear();
                    listAdapter.items.addAll(listItems);
                    listAdapter.itemCount = listAdapter.items.size();
                    listAdapter.notifyDataSetChanged();
                } else if (!activity.isFinishing()) {
                    listAdapter.items.addAll(listItems);
                    listAdapter.itemCount = listAdapter.items.size();
                    listAdapter.notifyDataSetChanged();
                    recyclerView.smoothScrollBy(0, AppHelper.dipToPx(activity, 50.0F));
                }
                // A page shorter than 20 items leaves itemCount one above items. For example, 7
                // items give itemCount 8.
                if (listItems.size() < 20) {
                    listAdapter.itemCount = listAdapter.items.size() + 1;
                    listAdapter.notifyDataSetChanged();
                }
                // Worked case: a first page of 0 items makes itemCount 1 through the short-page
                // rule above, and this resets it to 0 so updateEmptyView shows the empty image.
                if (listAdapter.itemCount > 0 && listAdapter.items.size() == 0) {
                    listAdapter.itemCount = 0;
                }
                updateEmptyView();
                AppNetUtils.finishRefreshing(refreshLayout);
            }
            break;
        case 2:
            String msg;
            switch (collectType) {
            case 0:
                // The row is removed only if the saved position is still in range and holds the
                // same collect id, so a list that changed since the tap is left alone. The success
                // toast is shown either way.
                if (clickedPosition < listAdapter.items.size()
                        && clickedCollectId == ((CollectListBean.CollectListResult.DataBean) listAdapter.items.get(clickedPosition)).getCollectId()) {
                    listAdapter.items.remove(clickedPosition);
                    listAdapter.itemCount--;
                    listAdapter.notifyDataSetChanged();
                }
                msg = getString(R.string.str_collect_delete_success);
                CommonUtils.showToast(activity, msg);
                // When the last row goes, itemCount is forced to 0 and the empty image is shown
                // directly rather than through updateEmptyView.
                if (listAdapter.items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listAdapter.itemCount = 0;
                }
                break;
            case 1:
                if (clickedPosition < magazineAdapter.items.size()
                        && clickedCollectId == ((MagazineCollectBean.ResultBean.ListBean) magazineAdapter.items.get(clickedPosition)).getCollectId()) {
                    magazineAdapter.items.remove(clickedPosition);
                    magazineAdapter.itemCount--;
                    magazineAdapter.notifyDataSetChanged();
                }
                msg = getString(R.string.str_collect_delete_success);
                CommonUtils.showToast(activity, msg);
                if (magazineAdapter.items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    magazineAdapter.itemCount = 0;
                }
                break;
            }
            break;
        case 3:
            magazineItems.clear();
            MagazineCollectBean magazineBean = presenter.magazineCollect;
            if (magazineBean != null) {
                magazineItems = magazineBean.getResult().getList();
                if (magazineAdapter.itemCount <= 0 && magazineItems.size() > 0) {
                    magazineAdapter.items.clear();
                    magazineAdapter.items.addAll(magazineItems);
                    magazineAdapter.itemCount = magazineAdapter.items.size();
                    magazineAdapter.notifyDataSetChanged();
                } else {
                    magazineAdapter.items.addAll(magazineItems);
                    magazineAdapter.itemCount = magazineAdapter.items.size();
                    magazineAdapter.notifyDataSetChanged();
                    recyclerView.smoothScrollBy(0, AppHelper.dipToPx(activity, 50.0F));
                }
                // Magazine pages count as short below 10 items rather than 20. For example, 6 new
                // items on an empty adapter give 6 items and itemCount 7.
                if (magazineItems.size() < 10) {
                    magazineAdapter.itemCount = magazineAdapter.items.size() + 1;
                    magazineAdapter.notifyDataSetChanged();
                }
                if (magazineAdapter.itemCount > 0 && magazineAdapter.items.size() == 0) {
                    magazineAdapter.itemCount = 0;
                }
                updateEmptyView();
                AppNetUtils.finishRefreshing(refreshLayout);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onStateChanged(int what) {
        switch (collectType) {
        case 0:
            // Falls back to the presenter's cache. For the collect list, a cached bean with a null
            // list reports failure for code 1, and no cache at all reports nothing.
            if (presenter.readCache(CollectListBean.class, "COLLECTLIST") != null) {
                presenter.collectList = (CollectListBean) presenter.readCache(CollectListBean.class, "COLLECTLIST");
                if (presenter.collectList != null && presenter.collectList.getResult().getlist() != null) {
                    presenter.notifyCacheResult(1, true);
                } else {
                    presenter.notifyCacheResult(1, false);
                }
            }
            break;
        case 1:
            // The magazine case reports code 3 as success whenever a cached bean exists, without
            // checking its list, and as failure when none does.
            if (presenter.readCache(MagazineCollectBean.class, "COLLECT_Magazine") != null) {
                presenter.magazineCollect = (MagazineCollectBean) presenter.readCache(MagazineCollectBean.class, "COLLECT_Magazine");
                presenter.notifyCacheResult(3, true);
            } else {
                presenter.notifyCacheResult(3, false);
            }
            break;
        }

        // Runs for every collectType, including values that neither case handles.
        AppNetUtils.finishRefreshing(refreshLayout);
    }

    @Override
    public final void onVisibilityChanged(int what, boolean value) {
        switch (what) {
        case 1:
            if (value) {
                // On a true value the adapter's rows are replaced, not appended, with the
                // presenter's stored list; presenter.collectList and its result must be non-null
                // here.
                List<CollectListBean.CollectListResult.DataBean> list = presenter.collectList.getResult().getlist();
                listAdapter.items.clear();
                listAdapter.items.addAll(list);
                listAdapter.itemCount = listAdapter.items.size();
                listAdapter.notifyDataSetChanged();
            }
            break;
        case 3:
            if (value) {
                List<MagazineCollectBean.ResultBean.ListBean> list = presenter.magazineCollect.getResult().getList();
                magazineAdapter.items.clear();
                magazineAdapter.items.addAll(list);
                magazineAdapter.itemCount = magazineAdapter.items.size();
                magazineAdapter.notifyDataSetChanged();
            }
            break;
        default:
            // Codes other than 1 and 3 return without calling updateEmptyView.
            return;
        }
        updateEmptyView();
    }

    public final void updateEmptyView() {
        switch (collectType) {
        case 0:
            if (listAdapter.itemCount <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the empty image keeps its layout space while rows
                // are shown.
                emptyView.setVisibility(View.INVISIBLE);
            }
            break;
        case 1:
            if (magazineAdapter.itemCount <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; only the stored flag for the current type
        // decides whether to reload.
        switch (collectType) {
        case 0:
            if (IssueInfoStore.getBoolean(activity, "ISCHANGE_STATE")) {
                // The adapter is emptied and itemCount zeroed first, so the reloaded page takes
                // the replace branch of onProgress instead of being appended to old rows.
                listAdapter.items.clear();
                listAdapter.itemCount = 0;
                listAdapter.notifyDataSetChanged();
                listItems.clear();
                presenter.loadCollectList(0);
                // Clearing the flag stops the next return to this screen from reloading again.
                IssueInfoStore.putBoolean(activity, "ISCHANGE_STATE", false);
                IssueInfoStore.putBoolean(activity, "ISCHANGE_STATE", false);
            }
            break;
        case 1:
            // Magazines use the "magazine collect " key, the same flag that initViews clears at
            // start.
            if (IssueInfoStore.getBoolean(getContext(), "magazine collect ")) {
                magazineAdapter.items.clear();
                magazineAdapter.itemCount = 0;
                magazineAdapter.notifyDataSetChanged();
                listItems.clear();
                presenter.loadMagazineCollect(0);
                IssueInfoStore.putBoolean(getContext(), "magazine collect ", false);
            }
            break;
        }
    }
}
