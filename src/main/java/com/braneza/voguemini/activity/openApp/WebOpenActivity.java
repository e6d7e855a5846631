/*
 * Acts as a pass-through entry point: it relaunches SplashActivity with the incoming data URI and
 * finishes at once, and it forwards later intents to the analytics push-tracking helper.
 */
package com.braneza.voguemini.activity.openApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braneza.voguemini.activity.splash.SplashActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class WebOpenActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        // Only the data URI is carried over; extras of the incoming intent are not copied.
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(WebOpenActivity.this, intent);
    }


}
