/*
 * Shows a page whose URL and title come from the intent, in a web view built in code and inserted
 * into the root layout. The "Instructions" extra chooses between a title bar with the page below
 * it and a full-screen page with a separate back button; each of the two back buttons gets its own
 * FinishClickListener.
 */
package com.braneza.voguemini.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braneza.voguemini.R;
import com.braneza.voguemini.view.webView.CustomWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.web.FinishClickListener;

import ad.sdk.AppNetUtils;

/**
 * 根据传过来的url 直接加载
 */

public class TitleWebViewActivity extends AppCompatActivity {




    public ImageView backButton;
    public ImageView instructionsBackButton;
    public TextView titleView;
    public CustomWebView webView;


    public RelativeLayout rootLayout;
    public RelativeLayout navLayout;



    public String url = "";
    public String title = "";
    public boolean isInstructions = false;
    public static int mode;
    public static int initialFlag = 0;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_web);
        backButton = (ImageView) findViewById(R.id.title_web_back);
        titleView = (TextView) findViewById(R.id.title_web_title);
        rootLayout = (RelativeLayout) findViewById(R.id.title_web_root);
        navLayout = (RelativeLayout) findViewById(R.id.title_web_rn);
        instructionsBackButton = (ImageView) findViewById(R.id.title_instructions_back);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isInstructions = getIntent().getBooleanExtra("Instructions",false);
        Log.e("titleWebActivity", "getData: url==>" + url);
        if (!TextUtils.isEmpty(title)) {
            // Newlines are removed so the title stays on one line; "Spring\nLooks" shows as
            // "SpringLooks".
            if (title.contains("\n")) {
                title = title.replace("\n", "");
            }
            titleView.setText(title);
        }
        if (isInstructions) {
            navLayout.setVisibility(View.GONE);
            instructionsBackButton.setVisibility(View.VISIBLE);
        }
        // Built with the application context rather than the activity. Adding it at index 0 draws
        // it beneath the other children, so the instructions back button stays on top of the page.
        webView = new CustomWebView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web view is anchored below the title bar only when the bar is shown; in instructions
        // mode it fills the root.
        if (!isInstructions) {
            params.addRule(RelativeLayout.BELOW, R.id.title_web_rn);
        }
        rootLayout.addView(webView, 0, params);
        if (!TextUtils.isEmpty(url)) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
        backButton.setOnClickListener(new FinishClickListener(this, 0));
        instructionsBackButton.setOnClickListener(new FinishClickListener(this, 1));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycles the whole root layout, which holds the web view added in onCreate.
        AppNetUtils.recycleView(rootLayout);
    }
}
