/*
 * Shows one magazine issue as a swipeable pager of article pages, with a title bar, a bottom bar
 * of catalog, share and collect buttons, a catalog popup and a two-step first-visit guide.
 * initViews fills a MgzDetailedPresenter with its lists, popup and preferences, finds the views
 * and posts the issue-info request under code 922178. onProgress and onVisibilityChanged answer
 * that code by running refreshMagazine, which fills the pager, the title and the per-page collect
 * map and jumps to the requested article, while onStateChanged binds a cached copy. Collect and
 * uncollect results come back through onProgress under codes 922179 and 4676, catalog picks and
 * bar toggles arrive as CatalogEvent events, and a login message triggers a deferred collect. The
 * collect, share and tracking paths all read currentPage, the index of the shown article in
 * presenter.articleList.
 */
package com.braneza.voguemini.activity.mgz;

import transfer.TransferDialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.audio.CommonHelper;

import com.dorlador.passport.bean.User;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.magazineadapter.MagazineFragmentAdapter;
import com.braneza.voguemini.bean.CollectBean;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.bean.MgzShareBean;
import com.braneza.voguemini.bean.UnCollectBean;
import com.braneza.voguemini.bean.eventObj.CatalogEvent;
import com.braneza.voguemini.utils.helper.LoginManager;
import com.braneza.voguemini.view.MgzViewPager;
import com.braneza.voguemini.view.layout.MgzCatalogView;
import com.braneza.voguemini.view.ControlListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import player.callback.StateCallback;

import app.magazine2.CatalogPageListener;
import app.magazine2.CatalogDismissListener;
import app.magazine2.MgzDetailedPresenter;
import app.magazine2.DetailedActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;

import store.IssueInfoStore;

import screen.ScreenUtils;

import app.share.ShareController;

import org.greenrobot.eventbus.ThreadMode;

import app.device.EventTracker;
import app.device.TrackEvent;

import app.eventbus.EventSubscribe;

import common.CommonUtils;

import ad.sdk.AppNetUtils;

import appmonitor.ipc.ActivityTracker;

import app.model.ApiClient;

import app.network.NetworkUtils;

import ui.click.CloseClickListener;

import app.message.ClickHandler;

import sharecache.ShareInfoCache;

import shareinfo.ShareInfo;

import app.toast.ToastUtils;

/**
 * Acts as the presenter's callback, since initViews sets presenter.callback to this, and as the
 * click listener for its own buttons and for taps on the pager.
 */
public class MgzDetailedActivity extends BaseActivity implements StateCallback, View.OnClickListener,ControlListener{

    /**
     * mgzId is the issue id from the intent, sent as mid and used in the cache key. mgzPosition is
     * the aid of the article to open, and 0 means the first page.
     */
    public int mgzId, mgzPosition;

    public String columnName;
    public RelativeLayout rootLayout,titleLayout,bottomBar,pageLayout,guideTwoLayout;
    public ImageView catalogButton, shareButton, collectButton, guideOneView;
    public LinearLayout backButton;
    public TextView titleText, rightText,pageCountText;
    public DetailedActivityHolder pageChangeListener;

    public MgzViewPager viewPager;
    public static int instanceCount;
    public MagazineFragmentAdapter pagerAdapter;
    /**
     * Holds the share content that onClick copies in just before it shows the share panel.
     */
    public ShareController shareHelper;

    public String userId;

    /**
     * Maps a page index in presenter.articleList to that article's collect id. A value above 0
     * means collected and 0 means not. Only refreshMagazine fills it, so until then the collect
     * button reports a bad network.
     */
    public final HashMap collectIds = new HashMap();
    /**
     * Index of the shown article in presenter.articleList. Every articleList.get(currentPage) call
     * below assumes it is within the list.
     */
    public int currentPage = 0;
    /**
     * Page that sent the last collect or uncollect request, so the response updates that page's
     * entry even if the user has swiped on since.
     */
    private int pendingCollectPage = 0;
    /**
     * Set from presenter.magazine each time trackArticleEvent runs.
     */
    public MgzDetailedBean.MgzInfo.MagazineBean magazineInfo;
    public MgzDetailedPresenter presenter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_mgz_detailed;
    }

    @Override
    public final void bindListeners() {
        // Uses the view fields that initViews finds, so it must run after initViews or these calls
        // throw NullPointerException.
        rightText.setOnClickListener(new CloseClickListener(this,0));
        backButton.setOnClickListener(new CloseClickListener(this,1));
        catalogButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        viewPager.setClickListener(this);
        guideOneView.setOnClickListener(this);
        guideTwoLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        //加载userId
        loadUserId();
        // Both extras default to 0, and a 0 mgzPosition makes scrollToArticle open the first page.
        mgzId = getIntent().getIntExtra("mgzId",0);
        mgzPosition = getIntent().getIntExtra("mgzPosition",0);

        // bCome allows the first-visit guide to show, and fromCollect hides the right-hand text
        // button.
        bCome = getIntent().getBooleanExtra("bCome",false);
        fromCollect = getIntent().getBooleanExtra("from collect",false);

        columnName = CommonUtils.getTabTitle();

        // The presenter gets all its state here, before any request is posted. currentIndex 300 is
        // later used as the bar animation duration in milliseconds.
        presenter = new MgzDetailedPresenter(this);
        presenter.articleList = new ArrayList<>();
        presenter.fragmentList = new ArrayList<>();
        presenter.currentIndex = 300;
        presenter.catalogIndexes = new ArrayList<>();
        presenter.catalogVisible = true;
        presenter.activity = this;
        presenter.initCache();
        // 目录弹窗
        presenter.catalogView = (MgzCatalogView) LayoutInflater.from(presenter.activity)
                .inflate(R.layout.mgz_catalog_dailog, null);
        presenter.container = (RelativeLayout) presenter.catalogView.findViewById(R.id.bottomBlurView);
        presenter.emptyView = presenter.catalogView.findViewById(R.id.blur_bg);
        // The catalog popup spans the screen width, takes focus and can be dismissed by a touch
        // outside it. ColorDrawable(0) gives it a background that draws nothing.
        presenter.catalogPopup = new PopupWindow(presenter.activity);
        presenter.catalogPopup.setContentView(presenter.catalogView);
        presenter.catalogPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        presenter.catalogPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        presenter.catalogPopup.setAnimationStyle(R.style.dialogWindowAnim);
        presenter.catalogPopup.setOutsideTouchable(true);
        presenter.catalogPopup.setTouchable(true);
        presenter.catalogPopup.setFocusable(true);
        presenter.catalogPopup.setBackgroundDrawable(new ColorDrawable(0));
        presenter.catalogPopup.setOnDismissListener(new CatalogDismissListener());
        // Pins the bottom container to the bottom of the popup, sized to the full screen width and
        // 0.58 of it in height. On a 1080 px wide screen that is 1080 by 626 px, because the int
        // cast drops the .4 of 626.4.
        View blurView = presenter.container;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.58);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        blurView.setLayoutParams(layoutParams);
        // The presenter handles slide gestures in the catalog, and through ClickHandler code 13 it
        // also handles taps on the empty area.
        presenter.catalogView.setSlideListener(presenter);
        presenter.emptyView.setOnClickListener(new ClickHandler(presenter, 13));
        // The firstCome_mgz preferences hold the came flag that decides whether the guide shows.
        presenter.prefs = getSharedPreferences("firstCome_mgz", MODE_PRIVATE);
        presenter.callback = this;
        shareHelper = new ShareController(this);
        // The holder gets the activity and is wrapped in the CatalogPageListener that the pager
        // calls on page changes.
        pageChangeListener = new DetailedActivityHolder();
        pageChangeListener.activity = this;
        shareHelper.contentType = 3;
        shareHelper.column = columnName;
        // Paired with ActivityTracker.unregister in onDestroy.
        ActivityTracker.register(this);

        rootLayout = findViewById(R.id.mgz_detailed_root);
        rightText = findViewById(R.id.video_text_right);
        titleLayout = findViewById(R.id.mgz_detailed_title);
        backButton = findViewById(R.id.video_back);
        titleText = findViewById(R.id.video_title);
        viewPager = findViewById(R.id.mgz_view_pager);
        catalogButton = findViewById(R.id.mgz_catalog);
        shareButton = findViewById(R.id.mgz_share);
        collectButton = findViewById(R.id.mgz_collect);
        bottomBar = findViewById(R.id.mgz_bottom_bar);
        pageLayout = findViewById(R.id.mgz_page_re);
        pageCountText = findViewById(R.id.mgz_page_count);
        guideTwoLayout = findViewById(R.id.mgz_guide_two);
        guideOneView = findViewById(R.id.mgz_guide_one);
        if (fromCollect){
            rightText.setVisibility(View.GONE);
        }else {
            rightText.setVisibility(View.VISIBLE);
        }
        backButton.setVisibility(View.VISIBLE);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that getDimension
        // returns.
        titleText.setTextSize(0,getResources().getDimension(R.dimen.magazine_fond_size4));

        // The adapter is set here with no items. refreshMagazine supplies presenter.fragmentList
        // once the issue data are bound.
        pagerAdapter = new MagazineFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new CatalogPageListener(pageChangeListener));

        // 请求杂志详情
        presenter.currentPage = mgzId;
        HashMap map = new HashMap();
        map.put("mid", "" + mgzId);
        // Code 922178 tags this issue-info request. onProgress and onVisibilityChanged handle that
        // code by running refreshMagazine, and onStateChanged handles it by reading the cached
        // copy.
        ApiClient.postRequest("https://event.fashionmag.example/mini/v5/api/magazine/info", presenter, map, MgzDetailedBean.class, 922178);

        // 引导页
        if (presenter.prefs.getBoolean("came", true) && bCome) {
            guideOneView.setVisibility(View.VISIBLE);
            guideTwoLayout.setVisibility(View.GONE);
        } else {
            guideOneView.setVisibility(View.GONE);
            guideTwoLayout.setVisibility(View.GONE);
        }
    }

    public final void loadUserId(){
        // userId stays null until a user is found. onClick and loginSuccess treat that null as not
        // logged in, and this method never sets it back to null.
        User user = com.alibaba.fastjson.parser.AppSupport.currentUser();
        if(null != user){
            userId = user.getUid()+"";
        }
    }

    @Override
    public final void onScrolled() {
        // Dragging the pager always hides the bars. Showing them again goes through event
        // 1018.
        presenter.hideBars(bottomBar, titleLayout,pageLayout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops TransferDialog's static instance along with its context and callback, so the
        // static field no longer reaches this activity.
        if (TransferDialog.instance != null) {
            TransferDialog dialog = TransferDialog.instance;
            dialog.context = null;
            dialog.callback = null;
            TransferDialog.instance = null;
        }
        // catalogIndexes is left null, while the other lists are only emptied.
        presenter.catalogIndexes.clear();
        presenter.catalogIndexes = null;
        presenter.articleList.clear();
        presenter.activity = null;
        AppNetUtils.recycleView(rootLayout);
        presenter.fragmentList.clear();
        ActivityTracker.unregister(this);

    }

    /**
     * Posts a collect request for the article at currentPage unless its aid is 100000002 or 9999,
     * which get a cannot-collect toast instead. By operator precedence the test reads: empty list,
     * OR the aid is neither value. An empty list enters the branch and then returns without a
     * request. Example: aid 9999 makes both the empty test and the AND false, so the toast shows.
     */
    public final void collectArticle(){
        ArrayList articles = presenter.articleList;
        if (articles == null || articles.size() == 0
                || ((MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage)).getAid() != 100000002
                && ((MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage)).getAid() != 9999) {
            ArrayList articleList = presenter.articleList;
            if (articleList != null && articleList.size() > 0) {
                MgzDetailedBean.MgzInfo.MgzArticleBean article = (MgzDetailedBean.MgzInfo.MgzArticleBean) articleList.get(currentPage);
                MgzDetailedBean.MgzInfo.MagazineBean magazine = presenter.magazine;
                // No request is sent until the issue data have set presenter.magazine.
                if (magazine != null) {
                    int mid = magazine.getMid();
                    int aid = article.getAid();
                    int pageNum = article.getPageNum();
                    // Every magazine article sends atype 5 and collectType 3. position is the
                    // article's own page number, not the pager index.
                    HashMap map = CommonHelper.mapOf("atype", "5", "collectType", "3");
                    map.put("mid", "" + mid);
                    map.put("articleId", "" + aid);
                    map.put("position", "" + pageNum);
                    // Recorded before posting, so the 922179 result in onProgress stores the new
                    // collect id under this page.
                    pendingCollectPage = currentPage;
                    ApiClient.postRequest("https://event.fashionmag.example/mini/v2/api/collect", presenter, map, CollectBean.class, 922179);
                }
            }
            return;
        }
        ToastUtils.show(this, getString(R.string.str_magazine_gide_uncollect));
    }

    /**
     * 登录成功后收藏当前文章
     * @param msg
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(Message msg){
        // Only what 21 is handled. userId is reloaded first, and collectArticle runs directly,
        // without the already-collected check that onClick makes.
        switch (msg.what){
            case 21:
                loadUserId();
                if (userId != null){
              collectArticle();
                }
                break;
        }
    }


    /**
     * Any positive collect id selects the button, and 0 or a negative value clears it.
     */
    public final void updateCollectState(int result) {
        if (result > 0) {
            collectButton.setSelected(true);
        } else {
            collectButton.setSelected(false);
        }
    }

    public final void refreshMagazine(){
        // Returns early when the screen is finishing or no magazine is bound, so the pager and map
        // are only filled from real issue data.
        if(null == presenter || null == presenter.magazine ||
                isFinishing())
            return;
        pagerAdapter.setItems(presenter.fragmentList);

        shareHelper.magazine = presenter.magazine;
        // The title is the issue name, two spaces, the year, one space, then the month name.
        titleText.setText(presenter.magazine.getMName()+"  "+presenter.magazine.getYear()+" "+presenter.magazine.getMonthName());

        if (presenter.articleList != null && presenter.articleList.size()>0){

            // Keys are page indexes, so entry i matches fragment i and pager position i.
            for (int i = 0;i<presenter.articleList.size(); i++){
                MgzDetailedBean.MgzInfo.MgzArticleBean article = (MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(i);
                collectIds.put(i, article.getCollectId());
            }
        }
        // mgzPosition is an article aid, so this opens the requested article, or the first page
        // when it is 0.
        scrollToArticle(mgzPosition);
    }



    @Override
    public final void onProgress(int what) {
        final HashMap map;
        map = collectIds;
        switch (what){
            // 4676 is the uncollect result for the request posted from onClick.
            case 4676:
                // Sets the "magazine collect " flag in IssueInfoStore, trailing space included,
                // after both a collect and an uncollect.
                IssueInfoStore.setFlag(this, "magazine collect ", true);
                ToastUtils.show(MgzDetailedActivity.this, getString(R.string.str_cancel_collect));
                // Keyed by the page that sent the request, so a page change before the response
                // leaves the new page's value alone.
                map.put(pendingCollectPage, 0);
                // The button shows only the current page's state, so it changes only if that page
                // sent the request.
                if (pendingCollectPage == currentPage) {
                    updateCollectState(0);
                }
                break;
            case 922179:
                IssueInfoStore.setFlag(this, "magazine collect ", true);
                // The new collect id is read from presenter.collectId and stored for the sending
                // page. A positive value marks that page collected.
                int collectId = presenter.collectId;
                map.put(pendingCollectPage, collectId);
                ToastUtils.show(MgzDetailedActivity.this, getString(R.string.str_collect_success));
                if (pendingCollectPage == currentPage) {
                    updateCollectState(collectId);
                }
                break;
            case 922178:
                refreshMagazine();
                break;


        }

    }

    /**
     * 滚动到文章
     */
    public final void scrollToArticle(int position) {
        // Position 0 means the first page. Any other value is matched against article aids, and
        // because the loop does not break, the last match wins. If no aid matches, or the list is
        // empty, index stays -1 and nothing changes. Example: aids 7, 12 and 30 with position 12
        // give index 1.
        int index = -1;
        if (presenter.articleList != null && presenter.articleList.size() != 0) {
            if (position == 0) {
                index = 0;
            } else {
                for (MgzDetailedBean.MgzInfo.MgzArticleBean article : (ArrayList<MgzDetailedBean.MgzInfo.MgzArticleBean>) presenter.articleList) {
                    if (article.getAid() == position) {
                        index = presenter.articleList.indexOf(article);
                    }
                }
            }
        }

        if (index >= 0) {
            currentPage = index;

            // The collect state is restored from collectIds before the pager moves, so the button
            // already matches the new page.
            Integer collectId = (Integer) collectIds.get(currentPage);
            updateCollectState(collectId);
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * 目录事件
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onMgzDetailedEvent(CatalogEvent eventObj) {
        switch (eventObj.what) {
            // 1013 jumps to the article whose aid is in eventObj.position and closes the catalog.
            // 1018 toggles the title and bottom bars.
            case 1013:
                int articlePosition = eventObj.position;
                scrollToArticle(articlePosition);
                if (presenter.catalogPopup.isShowing()) {
                    presenter.catalogPopup.dismiss();
                }

                // The tracked index, title and aid are read from currentPage after the jump. If no
                // aid matched, they describe the page that was already shown.
                if (presenter != null && presenter.magazine != null) {
                    TrackEvent eventTracker = new TrackEvent();
                    eventTracker.category = CommonUtils.getTabTitle();
                    eventTracker.page = "杂志文章";
                    eventTracker.tag = "目录文章点击";
                    eventTracker.action = "目录文章点击";
                    eventTracker.properties.put("杂志id",presenter.magazine.getMid());
                    eventTracker.properties.put("栏目",CommonUtils.getTabTitle());
                    eventTracker.properties.put("目录位置",currentPage);
                    eventTracker.properties.put("文章标题",((MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage)).getTitle());
                    eventTracker.properties.put("文章id",((MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage)).getAid());
                    eventTracker.setId(((MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage)).getAid());
                    // The label has the form mid/page index/article title.
                    eventTracker.label = presenter.magazine.getMid()+"/"+currentPage+"/"+((MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage)).getTitle();
                    EventTracker.track(eventTracker);
                }

                break;

            case 1018:
                // In this branch catalogVisible being true means the bars are on screen, so it
                // either hides them or slides them back in.
                if (presenter.catalogVisible) {
                    presenter.hideBars(bottomBar, titleLayout,pageLayout);
                } else {
                    // 显示标题栏和底栏
                    ViewPropertyAnimator animator = bottomBar.animate().translationY(0.0F);
                    // presenter.currentIndex holds 300 from initViews, so the bars return over 300
                    // ms while the page counter fades in over 100 ms.
                    long duration = presenter.currentIndex;
                    animator.setDuration(duration).start();
                    titleLayout.animate().translationY(0.0F).setDuration(duration).start();
                    pageLayout.animate().alpha(1.0F).setDuration(100L).start();
                    // Set so that the next 1018 event hides the bars again.
                    presenter.catalogVisible = true;
                }
                break;


        }

    }



    @Override
    public final void onVisibilityChanged(int what, boolean visibility) {
        switch (what) {
            case 922178:
                // For the issue-info code, only a true visibility refreshes the screen, and false
                // is ignored.
                if (visibility){
                    refreshMagazine();
                }

                break;
        }
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onStateChanged(int i) {
        // For the issue-info code, reads the copy cached under "mgzArticle_" plus the issue id and
        // binds it. magazineBean is overwritten even with null, and the catalog button stays
        // inactive while it is null.
        if (i == 922178) {
            // 读取缓存的杂志详情
            Activity activity = presenter.activity;
            if (activity == null || !activity.isFinishing()) {
                MgzDetailedBean detailedBean = (MgzDetailedBean) presenter.readCache(MgzDetailedBean.class, "mgzArticle_" + mgzId);
                presenter.magazineBean = detailedBean;
                if (detailedBean != null) {
                    presenter.bindDetailed(detailedBean);
                    presenter.notifyCacheResult(922178, true);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each case breaks only out of the switch, so the Sensors click tracking at the bottom
        // runs for every click. That includes views with no case, such as the bottom bar, the
        // title bar and the pager.
        switch (v.getId()){
            case R.id.mgz_collect:
                trackArticleEvent("文章收藏");
                // When not logged in, one-tap login starts only if checkNetwork passes. The
                // collect itself then happens in loginSuccess.
                if (userId == null){
                if (NetworkUtils.checkNetwork(this)){
                    LoginManager.getInstance().loginWithOneKey(0,"杂志页面");
                }
                }else {
                    // A missing key means refreshMagazine has not filled the map yet, and this is
                    // reported as a bad network.
                    if (collectIds.containsKey(currentPage)){
                        Integer collectId = (Integer) collectIds.get(currentPage);
                        // A positive id means the page is already collected, so the tap cancels it
                        // with code 4676. An id of 0 or less starts a new collect instead.
                        if (collectId > 0) {
                            HashMap map = new HashMap();
                            map.put("collectId", "" + collectId);
                            pendingCollectPage = currentPage;
                            ApiClient.postRequest("https://event.fashionmag.example/mini/v2/api/cancelCollect", presenter, map, UnCollectBean.class, 4676);
                        } else {
                            collectArticle();
                        }
                    } else {
                        ToastUtils.show(this, getString(R.string.str_net_is_bad));
                    }
                }
                break;
            case R.id.mgz_share:
                trackArticleEvent("杂志文章分享点击");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getString(R.string.str_net_is_bad));
                    break;
                }
                // An empty list means the issue has not loaded yet, so the tap does nothing.
                if (presenter.articleList.size() == 0) {
                    break;
                }
                MgzDetailedBean.MgzInfo.MgzArticleBean article = (MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage);
                shareHelper.magazineArticle = article;

                MgzShareBean shareBean;
                int aid = article.getAid();
                int type = article.getType();
                // Ordinary articles share their own image, text, title and URL. Pages with aid
                // 9999, 10100001, 100000002 or 100000003, and type 4 pages, share the issue's
                // details instead.
                if ((((aid != 9999) && (aid != 10100001)) && (type != 4)) && ((aid != 100000002) && (aid != 100000003))) {
                    // ShareInfoCache is a singleton. Its shareBean is dropped when this page
                    // differs from the last one shared, and position is updated before shareInfo
                    // is filled.
                    ShareInfoCache cache = ShareInfoCache.getInstance();
                    if (cache.position != currentPage) {
                        cache.shareBean = null;
                    }
                    cache.position = currentPage;
                    ShareInfoCache current = ShareInfoCache.instance;
                    ShareInfo info = (ShareInfo) current.shareInfo;
                    info.image = article.getShareImg();
                    info.content = article.getShareContent();
                    info.title = article.getShareTitle();
                    info.url = article.getShareUrl();
                    if ((MgzShareBean) current.shareBean != null) {
                        current.shareBean = null;
                    }
                    // A new MgzShareBean is always built from shareInfo and stored in the cache,
                    // replacing any earlier one.
                    shareBean = new MgzShareBean(info.image, info.content, info.title, info.url);
                    current.shareBean = shareBean;
                } else {
                    ShareInfoCache cache = ShareInfoCache.getInstance();
                    if (cache.position != currentPage) {
                        cache.shareBean = null;
                    }
                    cache.position = currentPage;
                    ShareInfoCache current = ShareInfoCache.instance;
                    ShareInfo info = (ShareInfo) current.shareInfo;
                    info.image = presenter.magazine.getShareImg();
                    info.title = presenter.magazine.getShareTitle();
                    info.content = presenter.magazine.getShareContent();
                    info.url = presenter.magazine.getShareUrl();
                    if ((MgzShareBean) current.shareBean != null) {
                        current.shareBean = null;
                    }
                    shareBean = new MgzShareBean(info.image, info.content, info.title, info.url);
                    current.shareBean = shareBean;
                }
                shareHelper.shareImage = shareBean.getmShareImage();
                shareHelper.subtitle = shareBean.getmSubtitle();
                shareHelper.title = shareBean.getmIssueTitle();
                shareHelper.shareUrl = shareBean.getmShareUrl();
                // HTML line breaks in the title become spaces, so "A<br>B" becomes "A B".
                if (!TextUtils.isEmpty(shareHelper.title) && shareHelper.title.contains("<br>")) {
                    shareHelper.title = shareHelper.title.replace("<br>", " ");
                }
                shareHelper.sharePanel.show(viewPager);
                break;
            case R.id.mgz_catalog: {
                // The catalog opens only after onStateChanged has set magazineBean. Until then the
                // tap only runs the network check.
                if (presenter.magazineBean == null) {
                    NetworkUtils.checkNetwork(presenter.activity);
                    break;
                }
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.category = CommonUtils.getTabTitle();
                trackEvent.page = "杂志文章";
                trackEvent.tag = "杂志文章目录弹出";
                trackEvent.action = "杂志文章目录弹出";
                trackEvent.properties.put("栏目", CommonUtils.getTabTitle());
                EventTracker.track(trackEvent);
                AppCompatActivity activity = presenter.activity;
                // 目录弹窗底部偏移
                int offset;
                // With a navigation bar, the popup is lifted by 12 dp plus the status bar height.
                // For example, 36 px from dp2px plus a 72 px status bar gives 108 px. Without a
                // navigation bar the popup sits on the bottom edge, and a missing
                // status_bar_height resource counts as 0.
                if (ScreenUtils.hasNavigationBar(activity)) {
                    int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
                    offset = ScreenUtils.dp2px(activity, 12.0F) + statusBarHeight;
                } else {
                    offset = 0;
                }
                presenter.catalogPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, offset);
                presenter.catalogPopup.update();
                break;
            }
            // Guide one leads to guide two, and only dismissing guide two records the guide as
            // seen.
            case R.id.mgz_guide_one:
                guideOneView.setVisibility(View.GONE);
                guideTwoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mgz_guide_two:
                guideOneView.setVisibility(View.GONE);
                guideTwoLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = presenter.prefs.edit();
                editor.putBoolean("came", false);
                // commit writes synchronously, so came is false before this screen is opened
                // again.
                editor.commit();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set from the intent extras "bCome" and "from collect" in initViews.
     */
    public boolean bCome = false,fromCollect = false;

    /**
     * 上报文章事件
     */
    public final void trackArticleEvent(String type) {
        // Does nothing when no articles are loaded. It also refreshes magazineInfo from the
        // presenter, because the issue and label strings read it.
        if (presenter.articleList != null && presenter.articleList.size() > 0){
            MgzDetailedBean.MgzInfo.MgzArticleBean magazineArticleBean = (MgzDetailedBean.MgzInfo.MgzArticleBean) presenter.articleList.get(currentPage);
            magazineInfo = presenter.magazine;
            if (magazineArticleBean == null) {
                return;
            }
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.category = columnName;
            trackEvent.tag = type;
            trackEvent.page = "杂志文章";
            trackEvent.action = type;
            trackEvent.properties.put("栏目", columnName);
            trackEvent.properties.put("文章id", magazineArticleBean.getAid());
            trackEvent.properties.put("文章标题", magazineArticleBean.getTitle());
            // The issue text is built on the builder that CommonHelper.putAndStartLabel returns,
            // with the year, two spaces and the month name appended.
            String issue = CommonHelper.putAndStartLabel("文章栏目", magazineArticleBean.getCTitle(), trackEvent.properties).append(magazineInfo.getYear()).append("  ")
                    .append(magazineInfo.getMonthName()).toString();
            trackEvent.properties.put("杂志刊号", issue);
            // After whatever putAndStartLabel starts the builder with, the label continues as
            // name/year  month/column title/article title.
            trackEvent.label = CommonHelper.putAndStartLabel("杂志名称", magazineInfo.getMName(), trackEvent.properties).append(magazineInfo.getMName()).append("/")
                    .append(magazineInfo.getYear()).append("  ").append(magazineInfo.getMonthName()).append("/").append(magazineArticleBean.getCTitle())
                    .append("/").append(magazineArticleBean.getTitle()).toString();
            trackEvent.setId(magazineArticleBean.getAid());

            EventTracker.track(trackEvent);
        }

    }


}
