/*
 * Shows the URL passed in the launching intent in an AdWebView that fills the screen above a bar
 * of five image buttons: back, forward, reload, open in a browser and close. onCreate builds the
 * whole layout in code, then gives the web view its URL and its chrome and view clients. The
 * activity is the click listener for every button and routes them in onClick. The back key walks
 * the web view's history before leaving, and pause and resume reach the web view by reflection.
 */
package com.quabevik.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.xxx.banner.AdWebView;
import com.xxx.banner.WebImageView;
import com.xxx.device.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

public class QuabevikBrowser extends Activity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Created in onCreate; onClick, onBackPressed and onKeyDown use it without a null check, so
     * they rely on setup having finished.
     */
    public AdWebView webView;
    public ProgressBar progressBar;
	/**
	 * Default target; onCreate replaces it with the intent's URLADDRESS extra, and it is the
	 * fallback when the web view reports no URL.
	 */
	public String url;

	public WebImageView goBackButton;
	public WebImageView goForwardButton;
	public WebImageView refreshButton;
	public WebImageView browserButton;
	public WebImageView closeButton;
	
	public LinearLayout buttonBar;

    public QuabevikBrowser()
    {
        url = "http://www.adnetwork.example/product/product.html";
        currentUrl = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        // Each branch records the click before returning. Paths that fall through, such as back
        // with no history or a tap on the web view itself, reach the single tracking call at the
        // end, so each click is tracked once.
        if(view == goBackButton)
        {
            if(webView.canGoBack())
            {
                webView.goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        } else
        if(view == goForwardButton)
        {
            if(webView.canGoForward())
            {
                webView.goForward();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        } else
        {
            if(view == refreshButton)
            {
                webView.reload();
                progressBar.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if(view == closeButton)
            {
                // The empty URL goes through the analytics hook and then to the web view itself,
                // replacing the page before finish() closes the activity.
                JSHookAop.loadUrl(webView, "");
                webView.loadUrl("");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if(view == browserButton)
            {
                // Example: a web view that has loaded nothing returns null here, so the dialog
                // offers the intent's URL instead.
                currentUrl = webView.getUrl();
                if(currentUrl == null || currentUrl.length() == 0)
                    currentUrl = url;
                // Asks whether to open the current page in the system browser
                if(currentUrl != null)
                {
                    // Index 0 labels the positive button and index 1 the negative; both buttons
                    // share one OpenLinkListener, which is given this activity through its browser
                    // field.
                    String[] as = {
                        "\u786E\u5B9A", "\u53D6\u6D88"
                    };
                    OpenLinkListener openlinklistener = new OpenLinkListener();
                    openlinklistener.browser = this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("\u662F\u5426\u4F7F\u7528\u6D4F\u89C8\u5668\u6253\u5F00?");
                    builder.setPositiveButton(as[0], openlinklistener);
                    builder.setNegativeButton(as[1], openlinklistener);
                    builder.show();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Calls a no-argument WebView method by name through reflection
    public final void invokeWebViewMethod(String methodName) {
        if(webView != null)
            try
            {
                // getMethod finds only public methods, with no parameters here, so callers pass
                // names such as onPause and onResume.
                WebView.class.getMethod(methodName).invoke(webView);
            }
            catch(NoSuchMethodException nosuchmethodexception)
            {
                // Missing and inaccessible methods are logged at info level and a throw inside the
                // method at debug level; anything else is dropped, so a lifecycle call never
                // crashes the activity.
                Log.i((new StringBuilder()).append("No such method: ").append(methodName).toString(), nosuchmethodexception.toString());
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                Log.i((new StringBuilder()).append("Illegal Access: ").append(methodName).toString(), illegalaccessexception.toString());
            }
            catch(InvocationTargetException invocationtargetexception)
            {
                Log.d((new StringBuilder()).append("Invocation Target Exception: ").append(methodName).toString(), invocationtargetexception.toString());
            }
            catch(Exception exception)
            {
            }
    }

    // Decodes a bitmap from an asset and closes the asset stream afterwards
    private Bitmap decodeAsset(String name) throws IOException {
        InputStream in = getAssets().open(name);
        try
        {
            // BitmapFactory returns null for data it cannot decode, which leaves that button
            // without an image.
            return BitmapFactory.decodeStream(in);
        }
        finally
        {
            // Runs whether decoding returns or throws, so the asset stream is never left open.
            in.close();
        }
    }

    @Override
    public final void onBackPressed()
    {
        // When history exists, onKeyDown has already consumed the back key. Here, with no history
        // left, the page is cleared before the default handling closes the activity.
        if(!webView.canGoBack())
        {
            JSHookAop.loadUrl(webView, "");
            webView.loadUrl("");
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        try
        {
            // This must run before setContentView, because Android rejects window feature requests
            // once content is set.
            requestWindowFeature(1);
            RelativeLayout windowLayout = new RelativeLayout(this);
            windowLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
            setContentView(windowLayout);
            // Each button is 40 dp square with 5 dp padding and weight 1, so the five share the
            // bar's spare width equally.
            int dp40 = DeviceUtils.dpToPx(this, 40F);
            buttonBar = new LinearLayout(this);
            buttonBar.setId(3);
            android.widget.RelativeLayout.LayoutParams relativelayout_layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
            // Rule 12 is ALIGN_PARENT_BOTTOM, which pins the bar to the bottom edge.
            relativelayout_layoutparams.addRule(12);
            buttonBar.setLayoutParams(relativelayout_layoutparams);
            buttonBar.setBackgroundColor(-5592406);
            windowLayout.addView(buttonBar);
            int dp5 = DeviceUtils.dpToPx(this, 5F);
            goBackButton = new WebImageView(this);
            goBackButton.setPadding(dp5, dp5, dp5, dp5);
            android.widget.LinearLayout.LayoutParams linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(dp40, dp40);
            linearlayout_layoutparams.weight = 1.0F;
            goBackButton.setLayoutParams(linearlayout_layoutparams);
            goForwardButton = new WebImageView(this);
            goForwardButton.setPadding(dp5, dp5, dp5, dp5);
            linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(dp40, dp40);
            linearlayout_layoutparams.weight = 1.0F;
            goForwardButton.setLayoutParams(linearlayout_layoutparams);
            refreshButton = new WebImageView(this);
            refreshButton.setPadding(dp5, dp5, dp5, dp5);
            linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(dp40, dp40);
            linearlayout_layoutparams.weight = 1.0F;
            refreshButton.setLayoutParams(linearlayout_layoutparams);
            browserButton = new WebImageView(this);
            browserButton.setPadding(dp5, dp5, dp5, dp5);
            linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(dp40, dp40);
            linearlayout_layoutparams.weight = 1.0F;
            browserButton.setLayoutParams(linearlayout_layoutparams);
            closeButton = new WebImageView(this);
            closeButton.setPadding(dp5, dp5, dp5, dp5);
            linearlayout_layoutparams = new android.widget.LinearLayout.LayoutParams(dp40, dp40);
            linearlayout_layoutparams.weight = 1.0F;
            closeButton.setLayoutParams(linearlayout_layoutparams);
            // Images load in their own try, so a missing or bad asset stops only the remaining
            // images; the buttons are still added and wired below.
            try
            {
                goBackButton.setImageBitmap(decodeAsset("quabevik_goback1.png"));
                goForwardButton.setImageBitmap(decodeAsset("quabevik_forward1.png"));
                refreshButton.setStateBitmaps(decodeAsset("quabevik_refresh.png"), decodeAsset("quabevik_refresh1.png"));
                browserButton.setStateBitmaps(decodeAsset("quabevik_browser.png"), decodeAsset("quabevik_browser1.png"));
                closeButton.setStateBitmaps(decodeAsset("quabevik_close.png"), decodeAsset("quabevik_close1.png"));
            }
           catch(Exception e)
            {
                e.printStackTrace();
            }
            // Added in this order to a horizontal LinearLayout, so the bar reads back, forward,
            // reload, browser, close from left to right.
            buttonBar.addView(goBackButton);
            buttonBar.addView(goForwardButton);
            buttonBar.addView(refreshButton);
            buttonBar.addView(browserButton);
            buttonBar.addView(closeButton);
            goBackButton.setOnClickListener(this);
            goForwardButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            browserButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            progressBar = new ProgressBar(this);
            relativelayout_layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
            relativelayout_layoutparams.addRule(13);
            progressBar.setLayoutParams(relativelayout_layoutparams);
            webView = new AdWebView(this);
            relativelayout_layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
            // Rule 2 with id 3 keeps the web view's bottom above the button bar, so the page never
            // sits under the buttons.
            relativelayout_layoutparams.addRule(3, 1);
            relativelayout_layoutparams.addRule(2, 3);
            webView.setLayoutParams(relativelayout_layoutparams);
            windowLayout.addView(webView);
            windowLayout.addView(progressBar);

            // The activity also listens to the web view. onTouch returns false, so touches still
            // reach the page.
            webView.setOnTouchListener(this);
            webView.setOnClickListener(this);
            webView.getSettings().setDomStorageEnabled(true);
            Bundle extras = getIntent().getExtras();
            // The intent must carry extras; without them getExtras returns null and the
            // surrounding catch skips the rest of setup.
            url = extras.getString("URLADDRESS");
            
            webView.configure(this, url, false);
            BrowserChromeClient chromeclient =  new BrowserChromeClient(this);
            webView.setWebChromeClient(chromeclient);
            BrowserViewClient viewclient = new BrowserViewClient(this);
            webView.setWebViewClient(viewclient);
        }
        catch(Exception exception) { }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Key code 4 is KEYCODE_BACK. Returning true consumes it, so the activity stays open while
        // the web view has history.
        if(i == 4 && webView.canGoBack())
        {
            webView.goBack();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
       
        // WebView.onPause is reached by name through reflection, pausing the page along with the
        // activity.
        invokeWebViewMethod("onPause");
       
    }

    @Override
    public final void onResume()
    {
        super.onResume();
      
        invokeWebViewMethod("onResume");
       
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return false;
    }

    /**
     * Set only when the browser button is tapped: it holds the web view's URL, or url when that is
     * null or empty.
     */
    public String currentUrl;
}
