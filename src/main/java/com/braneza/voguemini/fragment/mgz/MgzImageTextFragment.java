/*
 * Shows a mixed image-and-text magazine article as a vertical RecyclerView list filled by
 * MgzImageTextAdapter, and reports reading through EventTracker. Becoming visible sends a plain
 * reading event plus an open event. Scrolling to the bottom sends a one-time full-read event
 * through the nested scroll listener. Becoming hidden or pausing sends a close event. Both reading
 * events go through reportReading, which drops them unless magazine and article are set.
 */
package com.braneza.voguemini.fragment.mgz;

import app.message.StringHelper;

import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.magazineadapter.MgzImageTextAdapter;
import com.braneza.voguemini.bean.MgzDetailedBean;

import app.util.CommonUtils;

import app.device.EventTracker;

import app.device.TrackEvent;

import ad.sdk.AppNetUtils;

/**
 * 图文混排
 */
public class MgzImageTextFragment extends MgzBaseFragment {
    public RecyclerView recyclerView;
    public MgzDetailedBean.MgzInfo mgzInfo;
    public MgzDetailedBean.MgzInfo.MagazineBean magazine;
    public MgzDetailedBean.MgzInfo.MgzArticleBean article;
    /**
     * Set when the full-read event fires, so each fragment instance reports it at most once,
     * however often the list reaches the bottom.
     */
    private boolean fullReadReported;
    public class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 监听滚动到底部：recyclerView.canScrollVertically(1)
            // 表示是否还能向下滚动，false表示已经滚动到底部
            if (dy > 0 && !fullReadReported && !recyclerView.canScrollVertically(1)) {
                fullReadReported = true;
                Log.e("Listener","scroll");
                reportReading(true);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mgz_article_blend;
    }

    @Override
    public final void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.mgz_article_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        MgzImageTextAdapter adapter = new MgzImageTextAdapter(getContext());
        // The adapter gets the magazine info and article only when both are non-null; otherwise it
        // is attached without them.
        if (mgzInfo != null && article != null) {
            adapter.magazineInfo = mgzInfo;
            adapter.articleBean = article;
        }
        //配置适配器
        recyclerView.setAdapter(adapter);
        // The listener is added after the adapter, and it closes over this fragment's
        // fullReadReported flag.
        recyclerView.addOnScrollListener(new RecyclerViewListener());
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // Without an article, neither the reading, open nor close event is sent.
        if(article==null)return;
        String title = article.getTitle();
        if (isVisible) {
            reportReading(false);
            TrackEvent event = new TrackEvent();
            event.tag = "标识";
            event.page = CommonUtils.getTabTitle();
            event.action = "打开页面";
            event.label = StringHelper.join2("文章/杂志/",title);
            EventTracker.track(event);
        }else {
            TrackEvent event = new TrackEvent();
            event.tag = "标识";
            event.page = CommonUtils.getTabTitle();
            event.action = "关闭页面";
            event.label = StringHelper.join2("文章/杂志/",title);
            EventTracker.track(event);
        }
    }


    /**
     * allArticle chooses between the per-view reading event and the full-read event; both use the
     * same properties and label.
     */
    public final void reportReading(boolean allArticle){
        String eventTitle = "文章阅读量";
        if(allArticle) {
            eventTitle = "完整阅读文章";
        }
        if(magazine!=null&&article!=null){
            String tab_name = CommonUtils.getTabTitle();
            //操作组件： 文章打开
            TrackEvent event = new TrackEvent();
            event.tag = tab_name;
            event.action = eventTitle;
            event.page = "杂志文章";
            event.event_title = eventTitle;
            event.properties.put("栏目", tab_name);
            event.properties.put("文章id", article.getAid());
            event.properties.put("文章标题", article.getTitle());
            // The issue string is the builder returned by CommonHelper.putAndStartLabel for the
            // column title and property map, extended with the year, a space and the month name.
            String issue = CommonHelper.putAndStartLabel("文章栏目", article.getCTitle(), event.properties).append(magazine.getYear()).append(" ")
                    .append(magazine.getMonthName()).toString();
            event.properties.put("杂志刊号", issue);
            event.properties.put("杂志名称", magazine.getMName());
            event.properties.put("文章id", article.getAid());
            // Label has the form magazine name/year month name/column title/article title, and the
            // event id is the article id.
            event.label = magazine.getMName()+"/"+magazine.getYear()+" "+magazine.getMonthName()+"/"+article.getCTitle()+"/"+article.getTitle();
            event.setId(article.getAid());
            EventTracker.track(event);
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppNetUtils.recycleView(rootView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(visibleNotified) {
            if (article != null) {
                TrackEvent event = new TrackEvent();
                event.tag = "标识";
                event.page = CommonUtils.getTabTitle();
                event.action = "关闭页面";
                event.label = "文章/杂志/" + article.getTitle();
                EventTracker.track(event);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // visibleNotified and isActive are MgzBaseFragment fields. The open event is resent on
        // resume only when the first is set, the second is not, and there is an article.
        if (visibleNotified && !isActive) {
            if (article != null) {
                TrackEvent event = new TrackEvent();
                event.tag = "标识";
                event.page = CommonUtils.getTabTitle();
                event.action = "打开页面";
                event.label = "文章/杂志/" + article.getTitle();
                EventTracker.track(event);
            }
        }
    }
}
