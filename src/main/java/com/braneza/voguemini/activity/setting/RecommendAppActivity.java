/*
 * Fetches a list of recommended apps from the server, shows it in a ListView, and opens an app's
 * link with an ACTION_VIEW intent when its row is tapped. initViews sends the request with tag 13,
 * onProgress builds the adapter from the reply, and onItemClick reads the same list from
 * appListLoader. A rightward horizontal swipe over the list closes the page. onTouch tracks it
 * through the down, move and up events, using the touch-slop fields set in initViews.
 */
package com.braneza.voguemini.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import app.comment.RecommendAppAdapter;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.model.ApiClient;
import app.model.SettingsModel;
import app.network.NetworkUtils;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.AppListBean;
import com.braneza.voguemini.view.ToastHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import player.callback.StateCallback;

import java.util.ArrayList;

public class RecommendAppActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, StateCallback, AdapterView.OnItemClickListener {
    /**
     * Pointer the swipe follows, or -1 when none.
     */
    public int activePointerId = -1;
    public RecommendAppAdapter adapter;
    public SettingsModel appListLoader;
    public ListView appListView;
    public LinearLayout backLayout;
    /**
     * downX and downY mark where the gesture began and decide when it becomes a drag; lastX and
     * lastY are set only on ACTION_DOWN, so on release they measure the whole swipe.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public VelocityTracker velocityTracker;
    /**
     * Paging touch slop in pixels and its square; the square lets the release check compare a
     * squared distance without a square root.
     */
    public int touchSlop;
    public int touchSlopSquared;
    /**
     * True once a move has gone past the slop mostly sideways; reset on up and on cancel.
     */
    public boolean isDragging = false;

    @Override // player.callback.StateCallback
    public final void onProgress(int event) {
        // The adapter is built once, on the first reply tagged 13 from the request in initViews.
        // Later replies are ignored.
        if (event == 13 && this.adapter == null) {
            ArrayList<AppListBean.App> applist = this.appListLoader.appListBean.getApplist();
            RecommendAppAdapter appAdapter = new RecommendAppAdapter();
            appAdapter.activity = this;
            appAdapter.apps = applist;
            appAdapter.inflater = LayoutInflater.from(this);
            this.adapter = appAdapter;
            this.appListView.setAdapter(appAdapter);
        }
    }

    @Override // player.callback.StateCallback
    public final void onStateChanged(int event) {
    }

    @Override // player.callback.StateCallback
    public final void onVisibilityChanged(int event, boolean success) {
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.app_close) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a network only a toast is shown; the tap still goes on to open the link.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            new ToastHelper(this);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }
        // Positions past the end of the list are ignored.
        if (position <= this.appListLoader.appListBean.getApplist().size() - 1) {
            AppListBean.App app = this.appListLoader.appListBean.getApplist().get(position);
            // Rows with a null or empty link do nothing.
            if (app.getLink() != null && app.getLink().length() > 0) {
                Uri uri = Uri.parse(app.getLink());
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no installed app can open the link the exception is caught and nothing
                    // opens.
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    public final void onPause() {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageEnd = getString(R.string.str_app_recommend);
        EventTracker.track(trackEvent);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.pageStart = getString(R.string.str_app_recommend);
        EventTracker.track(trackEvent);
    }

    // A horizontal swipe to the right closes the page.
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent ev) {
        // A down that starts on a screen edge is not tracked at all.
        if (ev.getAction() == 0 && ev.getEdgeFlags() != 0) {
            return false;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        // Masking drops the pointer index, so secondary pointers compare as ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // The tracker is released at the end of each gesture and obtained again on the next event.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        // Every branch except a completed swipe returns false, so the ListView still scrolls and
        // handles taps itself.
        if (action == MotionEvent.ACTION_DOWN) {
            try {
                this.lastX = ev.getX();
                this.downX = this.lastX;
                this.lastY = ev.getY();
                this.downY = this.lastY;
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                return false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            try {
                // findPointerIndex gives -1 for a pointer no longer in the event, and reading
                // coordinates at that index throws IllegalArgumentException; the catch then just
                // passes the event on.
                int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                float y = MotionEventCompat.getY(ev, pointerIndex);
                float x = MotionEventCompat.getX(ev, pointerIndex);
                int dy = (int) (y - this.lastY);
                int dx = (int) (x - this.lastX);
                if (this.isDragging) {
                    // Example: with a slop of 16 px the squared limit is 256; a release 40 px
                    // right and 10 px down gives 1700, which passes, and dx > 0 with 40 > 10
                    // closes the page, returning true to consume the event. A leftward swipe never
                    // closes.
                    if ((dy * dy) + (dx * dx) > this.touchSlopSquared && dx > 0 && Math.abs(dx) > Math.abs(dy)) {
                        finish();
                        return true;
                    }
                    this.activePointerId = -1;
                }
                this.isDragging = false;
                return false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            try {
                if (!this.isDragging) {
                    int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                    float dx = Math.abs(MotionEventCompat.getX(ev, pointerIndex) - this.downX);
                    float dy = Math.abs(MotionEventCompat.getY(ev, pointerIndex) - this.downY);
                    // A drag starts only when the sideways distance from the down point passes the
                    // slop and exceeds the vertical distance, so vertical scrolling never starts
                    // one.
                    if (dx > this.touchSlop && dx > dy) {
                        this.isDragging = true;
                        return false;
                    }
                    return false;
                }
                return false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (this.isDragging) {
                this.activePointerId = -1;
            }
            this.isDragging = false;
            return false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            try {
                int actionIndex = MotionEventCompat.getActionIndex(ev);
                // A second finger becomes the followed pointer; only downY moves to it, while
                // downX and lastX keep the first finger's down point.
                this.downY = MotionEventCompat.getY(ev, actionIndex);
                this.activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                return false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            try {
                int pointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                // When a finger lifts, downY is re-read from the followed pointer.
                this.downY = MotionEventCompat.getY(ev, pointerIndex);
                return false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_application;
    }

    @Override
    public final void bindListeners() {
        this.backLayout.setOnClickListener(this);
        this.appListView.setOnItemClickListener(this);
        this.appListView.setOnTouchListener(this);
    }

    @Override
    public final void initViews() {
        this.backLayout = (LinearLayout) findViewById(R.id.app_close);
        this.appListView = (ListView) findViewById(R.id.app_list);
        // As in onItemClick, no network gives only a toast; the request is still sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            new ToastHelper(this);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }
        float density = getResources().getDisplayMetrics().density;
        // Paging slop from ViewConfiguration, already scaled for the screen density.
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this));
        int slop = this.touchSlop;
        this.touchSlopSquared = slop * slop;
        this.appListLoader = new SettingsModel(this);
        this.appListLoader.callback = this;
        // The reply comes back to onProgress under tag 13.
        ApiClient.request("https://event.magazine.example/app/api/app?devicetype=android", this.appListLoader, AppListBean.class, 13);
    }
}
