/*
 * Shows a searchable list of brands. The fragment binds its views, then hands the list, filter
 * bar, title text and search box to a BrandFragment2 presenter, which holds the brand data and the
 * adapter. Once the activity exists, it sends a tag request. It then fills the list from cached
 * brand data, or requests the brand list from the server when nothing is cached. The search box
 * stays unfocusable until the cover is tapped, and the clear icon empties it.
 */
package com.braneza.voguemini.fragment.show;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.FilterTextWatcher;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.adapter.showadapter.BrandAdapter;
import com.braneza.voguemini.bean.BrandBean;
import com.braneza.voguemini.bean.SearchTagBean;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.show.FilterBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.crypto.AppHelper;
import app.model.ApiClient;
import app.search.SearchEditorListener;
import showmodel.BrandDataHelper;
import app.show.fragment.BrandFragment2;
import app.show.fragment.BrandScrollListener;

import java.util.ArrayList;

import app.network.NetworkUtils;

public class BrandFragment extends BaseFragment implements View.OnClickListener {

    public EditText filterEdit;
    public RecyclerView brandListView;
    public FilterBar filterBar;
    public TextView dialogTv;
    public LinearLayout filterCover;
    public ImageView cleanImg;
    public BrandFragment2 presenter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_show_brand;
    }

    @Override
    public final void initListeners() {
        cleanImg.setOnClickListener(this);
        filterCover.setOnClickListener(this);
        // Typing in the box and pressing the keyboard's action key both go to helper listeners
        // that are bound to this fragment.
        filterEdit.addTextChangedListener(new FilterTextWatcher(this, 2));
        filterEdit.setOnEditorActionListener(new SearchEditorListener(this));


    }

    @Override
    public final void initViews(View view) {
        this.filterEdit = view.findViewById(R.id.filter_ed);
        this.cleanImg = view.findViewById(R.id.clean_img);
        this.filterEdit = view.findViewById(R.id.filter_ed);
        this.filterCover = view.findViewById(R.id.filter_cover);
        this.brandListView = view.findViewById(R.id.brand_list_view);
        this.filterBar = view.findViewById(R.id.filter_bar);
        this.dialogTv = view.findViewById(R.id.dialog_tv);
        // Kept unfocusable until the cover is tapped; onClick is the only place that makes it
        // focusable again and opens the keyboard.
        filterEdit.setFocusable(false);

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity baseActivity = this.activity;
        presenter = new BrandFragment2(baseActivity);
        presenter.brandList = new ArrayList<>();
        presenter.searchKey = "";
        presenter.activity = baseActivity;
        presenter.dataHelper = new BrandDataHelper();
        presenter.loadingDialog = new LoadingDialog(baseActivity, "\u8bf7\u7a0d\u5019...");
        presenter.initCache();
        presenter.recyclerView = brandListView;
        BrandAdapter brandAdapter = new BrandAdapter();
        brandAdapter.context = baseActivity;
        brandAdapter.inflater = LayoutInflater.from(baseActivity);
        presenter.brandAdapter = brandAdapter;
        // A vertical list that is not reversed, so the first brand is at the top.
        presenter.layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        presenter.recyclerView.setLayoutManager(presenter.layoutManager);
        presenter.recyclerView.setAdapter(presenter.brandAdapter);
        presenter.filterBar = filterBar;
        // The scroll listener and the filter bar's touch listener both get the same presenter, so
        // list scrolling and bar touches reach one shared object.
        presenter.recyclerView.addOnScrollListener(new BrandScrollListener(presenter));
        filterBar.setBarTouchListener(presenter);
        presenter.titleView = dialogTv;
        presenter.searchEdit = filterEdit;
        // Shown before any request starts, whether or not cached data turns up below.
        presenter.loadingDialog.show();
        // The tag request is sent on every start, regardless of the cache, with the presenter and
        // code 922200.
        ApiClient.request("https://event.fashionmag.example/magmini/v2/api/search/tag", presenter, SearchTagBean.class, 922200);
        BrandBean brandBean = (BrandBean) presenter.readCache(BrandBean.class, "brand_data");
        // Cache miss: report it with false under the same code as the brand-list request, then
        // fetch the list and return, so brandList stays empty here until the response is handled.
        if (brandBean == null) {
            presenter.notifyCacheResult(922192, false);
            ApiClient.request("https://shows.fashionmag.example/interface/magmini/showBrandList", presenter, BrandBean.class, 922192);
            return;
        }
        Log.e("brandBean===>", "brandBean====>" + brandBean.toString());
        // Only reached on the cached path, because the miss branch returns before this check.
        NetworkUtils.checkNetwork((android.app.Activity) presenter.activity);
        // Cleared before adding, so brandList holds exactly the cached items, while resultList
        // keeps the list object returned by getResult itself.
        presenter.brandList.clear();
        presenter.brandList.addAll(brandBean.getResult());
        presenter.resultList = brandBean.getResult();
        presenter.refreshBrands();
    }

    @Override
    public final void onClick(View v) {
        // The clear icon empties the text; tapping the cover removes it, makes the box focusable
        // and opens the keyboard; any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.clean_img:
                filterEdit.setText("");
                break;
            case R.id.filter_cover:
                // 点击选择搜索
                filterCover.setVisibility(View.GONE);
                filterEdit.setFocusable(true);
                filterEdit.setFocusableInTouchMode(true);
                filterEdit.requestFocus();
                AppHelper.showKeyboard(filterEdit);
                break;
        }
        // Runs after the switch for every click, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
