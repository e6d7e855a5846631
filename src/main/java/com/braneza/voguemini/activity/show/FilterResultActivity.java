/*
 * Shows a two-column grid of show results for a query passed in the intent. initViews reads type,
 * dataInfo and title from extras, then sets up a FilterResultPresenter field by field. The
 * presenter starts at page 1 with an empty list, the type and an initialised cache, and the
 * refresh frame drives its refresh and load-more callbacks. It also holds the RecyclerView with a
 * ShowAdapter and a two-column GridLayoutManager. requestPage starts the first load only after all
 * of this is in place.
 */
package com.braneza.voguemini.activity.show;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.HeaderSpanSizeLookup;
import com.braneza.voguemini.adapter.showadapter.ShowAdapter;
import com.braneza.voguemini.view.GD;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.eventbus.CallbackHandler;
import app.message.CallbackDispatcher;
import app.show.fragment.FilterResultPresenter;
import app.crypto.AppHelper;

public class FilterResultActivity extends BaseActivity implements View.OnClickListener {

    public int type;
    public String dataInfo;
    //title
    public String title;

    //返回键
    public View backButton;
    //titleView
    public TextView titleView;
    //recycleView
    public RecyclerView recyclerView;
    //刷新
    public MgzPrtFrameLayout refreshFrame;
    //事件控制器
    public FilterResultPresenter listController;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Only the back image acts, finishing the screen; the analytics tracker records every click,
     * including ignored ones.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back_show) {
            this.finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_show_filter_result;
    }

    @Override
    public final void initViews() {

        // type defaults to 1 when the extra is missing, while dataInfo and title become null.
        this.type = this.getIntent().getIntExtra("type", 1);
        this.dataInfo = this.getIntent().getStringExtra("dataInfo");
        this.title = this.getIntent().getStringExtra("title");
        this.backButton = this.findViewById(R.id.img_back_show);
        this.titleView = findViewById(R.id.tv_title);

        this.recyclerView = (RecyclerView) findViewById(R.id.show_collection);
        this.refreshFrame = (MgzPrtFrameLayout) this.findViewById(R.id.filter_refresh);
        this.titleView.setText(title);

        int type = this.type;
        // Fields are filled in order, and initCache runs only after page, shows, activity and type
        // are set.
        FilterResultPresenter presenter = new FilterResultPresenter(this);
        presenter.page = 1;
        presenter.shows = new ArrayList<>();
        presenter.activity = this;
        presenter.type = type;
        presenter.initCache();
        this.listController = presenter;
        presenter.query = this.dataInfo;
        (presenter.loadingLayout = this.refreshFrame).setHeaderBackColor(-1);
        SmartRefreshLayout refreshLayout = presenter.loadingLayout;
        // Pull-to-refresh and load-more both call back into the presenter, each handler built with
        // mode 20.
        refreshLayout.setOnRefreshListener(new CallbackHandler(presenter, 20));
        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(presenter, 20));

        presenter = this.listController;
        presenter.recyclerView = this.recyclerView;
        // spanCount matches the 2 columns given to the GridLayoutManager below.
        presenter.spanCount = 2;
        FilterResultActivity activity = presenter.activity;
        presenter.showAdapter = new ShowAdapter(activity);
        GridLayoutManager layoutManager = presenter.gridLayoutManager = new GridLayoutManager(activity, 2);
        // The lookup gets both the adapter and the layout manager to decide each item's span size.
        HeaderSpanSizeLookup spanSizeLookup = new HeaderSpanSizeLookup(presenter.showAdapter, layoutManager);
        presenter.gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        // Item spacing is 3dp converted to pixels for this screen's density.
        presenter.recyclerView.addItemDecoration(new GD(AppHelper.dipToPx(activity, 3.0f), -1));
        presenter.recyclerView.setLayoutManager(presenter.gridLayoutManager);
        presenter.recyclerView.setAdapter(presenter.showAdapter);
        // The first page is requested only after the layout manager and adapter are attached.
        listController.requestPage();

        this.setTitle(this.title);

    }

    @Override
    public final void bindListeners() {

        // onClick handles this button by finishing the screen.
        this.backButton.setOnClickListener(this);
    }


}
