/*
 * Hosts a single web-activity fragment chosen by the "casting_time" extra, a year that defaults to
 * 2022. 2022 gets ActivityFragment with an empty argument bundle, 2023 gets NewActivityFragment
 * for 2023, and any other year gets no fragment and an empty container. Activity results are
 * passed on to whichever fragment sits in the container.
 */
package com.braneza.voguemini.activity.setting;

import app.message.ClickHandler;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.fragment.NewActivityFragment;

public class SeptemberWebActivity extends BaseActivity {
    public ImageView backButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_september_web;
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void initViews() {
        Fragment fragment;
        // A missing extra counts as 2022.
        int intExtra = getIntent().getIntExtra("casting_time", 2022);
        if (intExtra != 2022) {
            if (intExtra != 2023) {
                fragment = null;
            } else {
                setTitle("openCasting2023");
                fragment = NewActivityFragment.newInstance(2023);
            }
        } else {
            setTitle("openCasting2022");
            Bundle bundle = new Bundle();
            fragment = new ActivityFragment();
            fragment.setArguments(bundle);
        }
        // With no fragment only the back button is set up.
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int i = R.id.fragment_container;
            // From API 26 the transaction allows reordering; commitAllowingStateLoss lets the
            // commit go through even after the activity's state has been saved, at the cost of it
            // not being restored.
            if (Build.VERSION.SDK_INT >= 26) {
                supportFragmentManager.beginTransaction().setReorderingAllowed(true).replace(i, fragment).commitAllowingStateLoss();
            } else {
                supportFragmentManager.beginTransaction().replace(i, fragment).commitAllowingStateLoss();
            }
        }
        this.backButton = (ImageView) findViewById(R.id.september_back);
        this.backButton.setOnClickListener(new ClickHandler(this, 7));
    }

    /** The page starts its album, camera and crop screens from this activity; their results are the page's. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With an unknown year the container is empty and the result is dropped.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
