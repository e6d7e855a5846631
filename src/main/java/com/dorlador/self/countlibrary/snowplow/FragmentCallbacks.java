/*
 * Reports fragment screen views to the analytics tracker from the analytics library's fragment
 * lifecycle callbacks. A screen is sent, under the fragment's simple class name, at the moment a
 * fragment becomes both resumed and visible. That moment can arrive through resume, through being
 * shown again, or through a visibility hint turning true. Each entry point checks the conditions
 * the others handle, so a screen is sent once its last condition becomes true.
 */
package com.dorlador.self.countlibrary.snowplow;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.core.autotrack.SAFragmentLifecycleCallbacks;
import com.snowplowanalytics.snowplow.event.ScreenView;

import app.auth.callback.PushTagHolder;

/**
 * Fragment callbacks of the analytics: a fragment that comes into view (resumed and visible, or
 * shown again) is tracked as a screen view under its class name.
 */
public class FragmentCallbacks implements SAFragmentLifecycleCallbacks {
    public final PushTagHolder tagHolder;

    public FragmentCallbacks(PushTagHolder tagHolder) {
        this.tagHolder = tagHolder;
    }

    @Override
    public void onCreate(Object fragment) {
    }

    @Override
    public void onViewCreated(Object fragment, View view, Bundle bundle) {
    }

    @Override
    public void onStart(Object fragment) {
    }

    @Override
    public void onResume(Object fragment) {
        // The callbacks pass an untyped object, so anything that is not an androidx Fragment is
        // ignored.
        if (fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;
            // A fragment that resumes while hidden or not visible to the user sends nothing here;
            // it is caught later by onHiddenChanged or setUserVisibleHint.
            if (!f.isHidden() && f.getUserVisibleHint()) {
                trackScreen(f);
            }
        }
    }

    @Override
    public void onPause(Object fragment) {
    }

    @Override
    public void onStop(Object fragment) {
    }

    @Override
    public void onHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) {
            trackScreen((Fragment) fragment);
        }
    }

    @Override
    public void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) {
            trackScreen((Fragment) fragment);
        }
    }

    /**
     * When getInstance returns null, the view is not sent and no error is raised.
     */
    private static void trackScreen(Fragment fragment) {
        SnowplowCountHelper helper = SnowplowCountHelper.getInstance();
        if (helper != null) {
            helper.track(new ScreenView(fragment.getClass().getSimpleName()));
        }
    }
}
