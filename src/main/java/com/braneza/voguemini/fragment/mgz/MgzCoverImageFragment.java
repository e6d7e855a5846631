/*
 * Shows a magazine article's cover images in a pager and sends page open and close events for
 * analytics. article and magazine are not assigned here; when article is null, no images are shown
 * and the pause and resume events are skipped. initViews takes the image list from article, and
 * initListeners adds a page listener only when there is more than one image. Open and close events
 * come from onVisibilityChanged for hint changes, and from onPause and onResume when the fragment
 * leaves and returns while visible.
 */
package com.braneza.voguemini.fragment.mgz;

import app.message.StringHelper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.magazine.CoverPageChangeListener;
import app.util.CommonUtils;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.ImageViewPagerAdapter;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.view.ChildViewPager;

import java.util.HashMap;
import java.util.List;

public class MgzCoverImageFragment extends MgzBaseFragment {

    public ChildViewPager viewPager;
    public List imageList;
    public ImageViewPagerAdapter pagerAdapter;
    public MgzDetailedBean.MgzInfo.MgzArticleBean article;
    public MgzDetailedBean.MgzInfo.MagazineBean magazine;
    public TextView coverPageLabel;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mgz_article_cover_image;
    }

    @Override
    public final void initListeners() {
        // imageList is set in initViews, so this must run after it. With zero or one image, no
        // listener is added.
        if (imageList != null && imageList.size() > 1) {
            viewPager.addOnPageChangeListener(new CoverPageChangeListener(this));
        }
    }

    @Override
    public final void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.viewPager);
        coverPageLabel = rootView.findViewById(R.id.cover_page);
        // The page label stays hidden unless there are at least two images.
        coverPageLabel.setVisibility(View.GONE);

        Context context = getContext();
        // The adapter is always created, but it is attached to the pager only when the article has
        // at least one image.
        ImageViewPagerAdapter as = new ImageViewPagerAdapter();
        as.cachedViews = new HashMap<>();
        as.context = context;
        pagerAdapter = as;


        if (article != null) {
            imageList = article.getImgList();
            if (article != null) {
                if (imageList != null && imageList.size() > 0) {
                    pagerAdapter.images = imageList;
                    viewPager.setAdapter(pagerAdapter);

                    if (imageList.size() > 1) {
                        coverPageLabel.setText("封面1");
                        coverPageLabel.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        String name = article != null ? article.getTitle() : "";
        if (visible) {
            // The cover-read event is sent only when magazine is set. The open event below is sent
            // either way.
            if (magazine != null) {
                String tabName = CommonUtils.getTabTitle();
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.tag = tabName;
                trackEvent.category = "杂志文章";
                trackEvent.action = "封面页阅读";
                trackEvent.label = "封面页阅读";
                trackEvent.properties.put("栏目", tabName);
                String issueNumber = CommonHelper.putAndStartLabel("杂志名称", magazine.getMName(), trackEvent.properties).append(magazine.getYear()).append(" ")
                        .append(magazine.getMonthName()).toString();
                trackEvent.properties.put("杂志刊号", issueNumber);
                Integer mid = magazine.getMid();
                trackEvent.properties.put("杂志id", mid);
                trackEvent.setId(magazine.getMid());
                // The description joins name, year and month name in the form name/year month.
                String desc = magazine.getMName() + "/" + magazine.getYear() + " " + magazine.getMonthName();
                trackEvent.description = desc;
                EventTracker.track(trackEvent);
            }

            TrackEvent openEvent = new TrackEvent();
            openEvent.tag = "标识";
            openEvent.category = CommonUtils.getTabTitle();
            openEvent.action = "打开页面";
            openEvent.description = StringHelper.join2("文章/杂志/", name);
            EventTracker.track(openEvent);
        } else {
            // Sent only after a visible notice, because the base class calls this with false only
            // when visibleNotified is set.
            TrackEvent closeEvent = new TrackEvent();
            closeEvent.tag = "标识";
            closeEvent.category = CommonUtils.getTabTitle();
            closeEvent.action = "关闭页面";
            closeEvent.description = StringHelper.join2("文章/杂志/", name);
            EventTracker.track(closeEvent);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This and onResume send nothing unless a visible notice has been given and the article is
        // set.
        if (!visibleNotified || article == null) return;
        TrackEvent closeEvent = new TrackEvent();
        closeEvent.tag = "标识";
        closeEvent.category = CommonUtils.getTabTitle();
        closeEvent.action = "关闭页面";
        closeEvent.description = "文章/杂志/" + article.getTitle();
        EventTracker.track(closeEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isActive stays true from onCreateView until the first pause, because the base class
        // clears it in onPause. So the first resume sends no open event, which onVisibilityChanged
        // has already sent, while a resume after a pause does send one.
        if (!visibleNotified || isActive || article == null) return;
        TrackEvent openEvent = new TrackEvent();
        openEvent.tag = "标识";
        openEvent.category = CommonUtils.getTabTitle();
        openEvent.action = "打开页面";
        openEvent.description = "文章/杂志/" + article.getTitle();
        EventTracker.track(openEvent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Keeps only the base class's hint handling.
        super.setUserVisibleHint(isVisibleToUser);

    }

}
