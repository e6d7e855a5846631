package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.navigation.SkipHelper;

import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.fragment.ReadingFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ReadingClickListener implements View.OnClickListener {
    public final ReadingFragment fragment;

    public ReadingClickListener(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // buoyData must be set before a click. An empty or null URL opens ShowActivity
        // natively, and any other URL opens in a web view.
        String url = fragment.pageLoader.buoyData.getUrl();
        if (TextUtils.isEmpty(url)) {
            Context context = fragment.getContext();
            Intent i = new Intent(context, ShowActivity.class);
            SkipHelper.launchIntent(context, 1, i);
        } else {
            SkipHelper.openWebView(fragment.activity, 3, 7, url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
