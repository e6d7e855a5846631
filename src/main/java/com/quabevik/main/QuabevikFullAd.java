/*
 * Sets itself as its banner's close listener and media callback and attaches a LoadOverCallback,
 * so load results pass through isAdValid on their way to the handler. The close click,
 * releaseBannerAd and destroy change bannerAd, timing, elapsedSeconds and listener under this
 * object's lock. run() reads the volatile timing flag.
 */
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xxx.ads.AdGroup;
import com.xxx.ads.AdPool;
import com.xxx.device.FileStorage;
import com.xxx.device.LogWrapper;

import java.util.ArrayList;

/**
 * Full-screen ad built on an QuabevikBannerAd; results reach FullAdListener through handler
 * messages, and run() counts shown seconds.
 */
public class QuabevikFullAd  implements android.view.View.OnClickListener, AdMediaPlayerCallback, Runnable{
    public QuabevikBannerAd bannerAd;
    public FullAdListener listener;
    public boolean handled;
    public int progress;
    public AdMediaPlayerCallback mediaCallback;
    public boolean closed;
    public boolean started;
    public int elapsedSeconds;
    /**
     * Volatile, so when releaseBannerAd or destroy clears it, the loop in run() sees the change
     * and stops after its current sleep.
     */
    public volatile boolean timing;
    public final Handler handler;
    public Object result;
    public final LogWrapper reporter;

    public QuabevikFullAd(Context context)
    {
        mediaCallback = null;
        handled = false;
        closed = false;
        started = false;
        handler = new FullAdHandler(this);
        elapsedSeconds = 0;
        timing = false;
        reporter = new LogWrapper(context.getApplicationContext(), QuabevikFullAd.class.getName(), "840");
        bannerAd = new QuabevikBannerAd(context);
        bannerAd.onCloseListener = this;
        bannerAd.setAdMediaPlayerCallback(this);
        bannerAd.setVideoLoading(null);
        // Captured here and handed to the load callback, so isAdValid measures load time from the
        // construction of this ad.
        long startTime = System.currentTimeMillis();
        QuabevikBannerAd adsamebannerad = bannerAd;
        LoadOverCallback callback_handler = new LoadOverCallback();
        callback_handler.fullAd = this;
        callback_handler.startTime = startTime;
        adsamebannerad.setLoadOverCallback(callback_handler);
        bannerAd.setFullAdCallbackBannerView(new FullAdBinder(this));
        handled = false;
    }

    @Override
    public final void onCompletion()
    {
        if(mediaCallback != null)
            mediaCallback.onCompletion();
    }

    @Override
    public final void onError()
    {
        if(mediaCallback != null)
            mediaCallback.onError();
    }

    @Override
    public final void onPrepared()
    {
        if(mediaCallback != null)
            mediaCallback.onPrepared();
    }

    @Override
    public final void onResume()
    {
    }

    @Override
    public final void onStart()
    {
    }

    public synchronized void releaseBannerAd()
    {
        try
        {
            // Resets the counter so the next timing run starts from zero; clearing timing ends the
            // loop in run().
            elapsedSeconds = 0;
            timing = false;
            bannerAd.releaseResources();
            bannerAd = null;
            System.gc();
        }
        catch(Exception exception) { }
    }

    /**
     * Called when the host screen goes away: callbacks are dropped and the banner is released,
     * whatever a subclass does on a close click.
     */
    public synchronized void destroy()
    {
        // The listener and media callback are dropped first, so the forwarding methods find them
        // null afterwards.
        listener = null;
        mediaCallback = null;
        timing = false;
        elapsedSeconds = 0;
        if(bannerAd != null)
        {
            bannerAd.releaseResources();
            bannerAd = null;
        }
    }

    // Counts the seconds the banner is shown while timing is on
    @Override
    public final void run()
    {
        
        while(timing) 
        	try {
                // After a release this throws, and the generic catch swallows it. The loop still
                // ends, because both release methods clear timing first.
                if(bannerAd.isShown())
                {
                	
                    // Seconds while the banner is hidden are skipped. Example: shown, hidden,
                    // shown posts arg1 values 1 and then 2.
                    elapsedSeconds++;
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = elapsedSeconds;
                    handler.sendMessage(message);
                }
                boolean debug = QuabevikManager.debug;
                Thread.sleep(1000);
            } catch(InterruptedException interrupted) {
                // Restores the interrupt flag and leaves the loop, so an interrupt stops counting
                // even while timing is still true.
                Thread.currentThread().interrupt();
                return;
            } catch(Exception exception) {
            }
   

    }

    public final void notifyTimeout()
    {
        // Posts message 4 with arg1 401, then message 1 with arg1 10000, resetting progress to 0
        // in between; nothing is posted without a listener.
        if(listener != null)
        {
            Message message = new Message();
            message.what = 4;
            message.arg1 = 401;
            handler.sendMessage(message);
            message = new Message();
            message.what = 1;
            message.arg1 = 10000;
            progress = 0;
            
            handler.sendMessage(message);
        }
    }

    // Checks the show interval since the last full-screen ad and the load time limit
    public final boolean isAdValid(long startTime, Object result)
    {
        this.result = result;
        if(result == null)
        {
            if(listener != null)
            {
                notifyTimeout();
            }
            
            return false;
        }
        try
        {
        	
            // Holds the time in milliseconds of the last shown full-screen ad. Missing or
            // unparsable text leaves last at 0, which makes delta the whole clock value, so the
            // interval check passes.
            String s = FileStorage.instance.readText("sysdata", "fslast");
           
            long last = 0L;
            try
            {
                last = Long.parseLong(s);
            }
            
            catch(Exception exception) { }
                // Only the first group's interval is used. A null or empty group list throws, and
                // the outer catch turns that into a timeout.
                ArrayList arraylist = ((AdPool)result).groups;
                AdGroup adgroup = null;
                if(arraylist != null)
                    adgroup = (AdGroup)arraylist.get(0);
                long delta = System.currentTimeMillis() - last;
                int intervalSeconds = adgroup.intervalSeconds;
                boolean debug = QuabevikManager.debug;
                // Passes when the clock went backwards or the interval has elapsed, and the load
                // took less than maxDuration plus 5 s. Example: an interval of 30 with the last ad
                // 20 s ago gives 20000 < 30000, so the check fails.
                if((delta < 0L || delta >= (long)(1000 * adgroup.intervalSeconds)) && System.currentTimeMillis() - startTime < (long)(((AdPool)result).maxDuration + 5000))
                {
                    return true;
                }
                notifyTimeout();
                return false;
            }catch(Exception e) {
            	notifyTimeout();
            	return false;
           }
       
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            QuabevikBannerAd adsamebannerad = bannerAd;
            // Either the banner's close button or a view with id 9999 closes the ad; clicks after
            // release find bannerAd null and do nothing.
            if(adsamebannerad != null && (view == adsamebannerad.closeButton || view.getId() == 9999))
            {
                synchronized(this)
                {
                    if(listener != null)
                    {
                        listener.onAdPlay();
                    }
                    releaseBannerAd();
                }
            }
        }
        catch(Exception exception)
        {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }       
}
