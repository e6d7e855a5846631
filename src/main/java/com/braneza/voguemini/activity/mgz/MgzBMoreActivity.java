/*
 * Lists the extra magazines of one type. initViews wires a MgzMorePresenter to the RecyclerView
 * and the type, then posts a request with type and more=1 and hands the presenter in as the
 * receiver of the parsed MgzBDetailsBean. The banner ad reaches the presenter through an EventBus
 * event (1011), and event 1012 closes the page. The banner show is reported again when an activity
 * started with request code 2 returns, and open and close of the page are tracked with the title.
 */
package com.braneza.voguemini.activity.mgz;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.MgzBDetailsBean;
import com.braneza.voguemini.bean.eventObj.MgzBDetailedEvent;

import appmonitor.ipc.ActivityTracker;

import app.model.ApiClient;

import app.magazine2.MgzMorePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.EventTracker;
import app.device.TrackEvent;

public class MgzBMoreActivity extends BaseActivity {
    /**
     * Holds the recycler view, the type and the banner ad for this page, so the event and result
     * handlers reach the banner through it.
     */
    public MgzMorePresenter dataLoader;
    public RecyclerView recyclerView;
    public TextView titleView;
    public LinearLayout backView;
    public int mgzType;
    public String title;
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 reports a banner show, and only once event 1011 has delivered a
        // banner.
        if (2 == requestCode && dataLoader.bannerAd != null) {
            dataLoader.bannerAd.reportCurrentShow();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        ActivityTracker.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMgzEvent(MgzBDetailedEvent event) {
        switch (event.what) {
            case 1011:
                dataLoader.bannerAd = (QuabevikBannerAd) event.obj;
                return;
            case 1012:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        TrackEvent event = new TrackEvent();
        event.tag = "\u6807\u8bc6";
        event.category = "\u6742\u5fd7";
        event.action = "\u5173\u95ed\u9875\u9762";
        event.label = "\u6742\u5fd7/" + title;
        EventTracker.track(event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent event = new TrackEvent();
        event.tag = "\u6807\u8bc6";
        event.category = "\u6742\u5fd7";
        event.action = "\u6253\u5f00\u9875\u9762";
        event.label = "\u6742\u5fd7/" + title;
        EventTracker.track(event);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_mgz_b_more;
    }

    @Override
    public final void bindListeners() {
        backView.setOnClickListener((View v) -> finish());
    }

    @Override
    public final void initViews() {
        // The list and cache are set up before the presenter is handed the recycler view and type
        // further down.
        dataLoader = new MgzMorePresenter(this);
        dataLoader.dataList = new ArrayList<>();
        dataLoader.activity = this;
        dataLoader.initCache();
        recyclerView = findViewById(R.id.mgz_b_recycler);
        titleView = findViewById(R.id.video_title);
        backView = findViewById(R.id.video_back);
        backView.setVisibility(View.VISIBLE);
        ActivityTracker.register(this);
        // A missing extra gives type 0, the same value as DEFAULT_TYPE.
        mgzType = getIntent().getIntExtra("mgzType", 0);
        Log.e("id", "typeId=" + mgzType);
        title = getIntent().getStringExtra("title");
        // A null or empty title falls back to the literal default, so both the header and the
        // tracking label always have text.
        if (TextUtils.isEmpty(title)) {
            title = "杂志";
        }
        titleView.setText(title);
        dataLoader.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(dataLoader.activity, LinearLayoutManager.VERTICAL, false));
        dataLoader.bType = mgzType;
        HashMap<String, String> params = new HashMap<>();
        // For type 3 the body is {type: "3", more: "1"}.
        params.put("type", "" + mgzType);
        params.put("more", "1");
        ApiClient.postRequest("https://api.magazine.example/mini/v3/api/magazine/show/B/", dataLoader, params,
                MgzBDetailsBean.class, 922177);
    }
}
