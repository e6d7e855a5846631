/*
 * Rotates ads in a banner on a background thread, which the constructor starts. About every 200 ms
 * the loop checks that the banner is visible, focused and not behind the lock screen, then counts
 * down the current ad's display time. When the time runs out it picks the next ad with nextAd. The
 * first ad goes to loadHandler, which adds its view. Each later ad goes through a SwitchViewTask
 * on the UI thread, which builds the view and messages switchHandler to flip to it. The thread and
 * these tasks share plain fields with no locking: banner.lastShowTime, flipCount, timestamp,
 * currentAd and nextView.
 */
package com.quabevik.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xxx.ads.AdGroup;
import com.xxx.ads.AdItem2;
import com.xxx.ads.AdPool;
import com.xxx.banner.AdBannerView;
import com.xxx.banner.QuabevikVideoView;

import java.util.ArrayList;
import java.util.HashMap;

final class AdRotationThread implements Runnable {
    public final QuabevikBannerAd banner;
    public final AdPool adPool;
    /**
     * Set by ResumeVideoTask when it pauses a video for zero visibility, and cleared when it
     * resumes one.
     */
    public boolean paused;
    /**
     * The loop flag. It is cleared when the orderedAdListener asks to stop, when the shown banner
     * is detached, or on any exception in a pass.
     */
    public boolean running;
    /**
     * Counts groups that gave no ad. nextAd resets it to zero once it reaches the number of groups
     * in shuffledOrder and then returns null.
     */
    public int failCount;
    /**
     * Group ids of the groups that gave no ad; entries are only ever added.
     */
    public final ArrayList failedAds;
    /**
     * Receives the first ad, sent when the banner has no current view; LoadResultHandler adds it.
     */
    public final Handler loadHandler;
    public final Handler switchHandler;
    public Thread thread;
    /**
     * Set by run just before a SwitchViewTask is posted. SwitchViewTask builds its view, and
     * SwitchHandler flips only when it is non-null.
     */
    public AdItem2 currentAd;
    /**
     * View that SwitchViewTask built for currentAd; it is null when obtainAdView added nothing.
     */
    public AdBannerView nextView;

    /**
     * Picks the next ad in this order. First come ads queued in banner.clist. If there is no group
     * at groupIndex, a priority item is used. Otherwise it scans forward to a group that can show
     * and takes that group's next item. When that gives no ad, the group is recorded as failed and
     * the search retries from the next group. Example: with 3 groups that each give nothing, three
     * misses raise failCount to 3, and the call returns null with failCount reset.
     */
    public final AdItem2 nextAd() {
        if (this.adPool == null) {
            return null;
        }
        final QuabevikBannerAd banner = this.banner;
        AdGroup adGroup = this.adPool.getItemAt(banner.groupIndex);
        // Queued entries take precedence over the group rotation, and pollFirst removes each one
        // as it is used.
        if (banner.clist.size() > 0) {
            return (AdItem2) banner.clist.pollFirst();
        } else if (adGroup == null) {
            banner.groupIndex = 0;
            final AdItem2 ad = this.adPool.findPriorityItem();
            banner.loadCount = 1;
            return ad;
        } else {
            // Refreshes this group's show-limit state for the banner's cid before canShow is
            // tested.
            adGroup.checkShowLimit(banner.getContext(), banner.cid);
            // advance to the next group that may still be shown
            while (!adGroup.canShow()) {
                ++banner.groupIndex;
                // The scan stops at the end of shuffledOrder instead of wrapping. If nothing there
                // can show, adGroup is the last group checked, and canShow below sends the call to
                // the priority item. Example: index 1 of 3 with groups 1 and 2 blocked, the index
                // moves to 2, then to 3, and is reset to 0.
                if (banner.groupIndex >= this.adPool.shuffledOrder.size()) {
                    banner.groupIndex = 0;
                    break;
                }
                adGroup = this.adPool.getItemAt(banner.groupIndex);
            }
            AdItem2 ad;
            if (adGroup.canShow()) {
                ad = adGroup.nextItem(-1);
                // Restamps lastShowTime only when the group has no interval or the interval has
                // elapsed. Example: interval 30 s and last shown 10 s ago leaves the stamp
                // unchanged.
                if (adGroup.intervalSeconds <= 0 || System.currentTimeMillis() - adGroup.lastShowTime >= adGroup.intervalSeconds * 1000) {
                    adGroup.lastShowTime = System.currentTimeMillis();
                }
            } else {
                ad = this.adPool.findPriorityItem();
            }
            // Advances after every pick so the next call starts at the following group.
            ++banner.groupIndex;
            if (ad == null) {
                failedAds.add(Integer.valueOf(adGroup.groupId));
                ++failCount;
                // size serves both to wrap the index and as the cap on misses.
                final int size = this.adPool.shuffledOrder.size();
                if (banner.groupIndex >= size) {
                    banner.groupIndex = 0;
                }
                if (failCount >= size) {
                    failCount = 0;
                    return null;
                }
                // Each miss raises failCount, so this chain of retries ends once failCount reaches
                // size.
                ad = this.nextAd();
            }
            // LoadResultHandler reads loadCount, the item count of the group, to decide whether to
            // notify about a switch.
            banner.loadCount = adGroup.items.size();
            return ad;
        }
    }

    /**
     * Returns a view for the ad and adds it to the banner. Besides the cached view,
     * up to two copies are kept for the case that the cached view is still in use.
     */
    public static AdBannerView obtainAdView(final AdRotationThread rotation, final AdItem2 ad) {
        // Each ad can have up to three cached views, under the keys id, id + "copy" and "copy" +
        // id; for ad 7 these are "7", "7copy" and "copy7". A view whose lastIndex is below 0 is
        // free to reuse. SwitchHandler sets it to -1 when it drops a view from the flipper.
        final QuabevikBannerAd quabevikBannerAd = rotation.banner;
        if (ad == null) {
            return null;
        }
        try {
            AdBannerView adBannerView = (AdBannerView) quabevikBannerAd.adUpdatedCache.get("" + ad.id);
            final AdListenerBridge adListenerBridge = quabevikBannerAd.eventListener;
            final AdPool adPool = rotation.adPool;
            boolean canAdd;
            if (adBannerView == null) {
                // A new view gets the listener bridge as its URL filter and takes its click
                // setting from the pool.
                adBannerView = new AdBannerView(QuabevikBannerAd.getContextOf(quabevikBannerAd), ad, quabevikBannerAd.cid, quabevikBannerAd);
                final boolean enabled = adPool.isEnabled();
                adBannerView.urlFilter = adListenerBridge;
                adBannerView.clickEnabled = enabled;
                quabevikBannerAd.adUpdatedCache.put("" + ad.id, adBannerView);
                canAdd = true;
            } else if (adBannerView.lastIndex < 0) {
                canAdd = true;
            } else {
                adBannerView = (AdBannerView) quabevikBannerAd.adUpdatedCache.get(ad.id + "copy");
                if (adBannerView == null) {
                    adBannerView = new AdBannerView(QuabevikBannerAd.getContextOf(quabevikBannerAd), ad, quabevikBannerAd.cid, quabevikBannerAd);
                    final boolean enabled = adPool.isEnabled();
                    adBannerView.urlFilter = adListenerBridge;
                    adBannerView.clickEnabled = enabled;
                    quabevikBannerAd.adUpdatedCache.put(ad.id + "copy", adBannerView);
                    canAdd = true;
                } else if (adBannerView.lastIndex < 0) {
                    canAdd = true;
                } else {
                    adBannerView = (AdBannerView) quabevikBannerAd.adUpdatedCache.get("copy" + ad.id);
                    if (adBannerView != null) {
                        // When all three slots are in use, canAdd stays false and null is returned
                        // without adding a view.
                        canAdd = adBannerView.lastIndex < 0;
                    } else {
                        adBannerView = new AdBannerView(QuabevikBannerAd.getContextOf(quabevikBannerAd), ad, quabevikBannerAd.cid, quabevikBannerAd);
                        final boolean enabled = adPool.isEnabled();
                        adBannerView.urlFilter = adListenerBridge;
                        adBannerView.clickEnabled = enabled;
                        quabevikBannerAd.adUpdatedCache.put("copy" + ad.id, adBannerView);
                        canAdd = true;
                    }
                }
            }
            // Assigned on every path, including when no view is added.
            adBannerView.listener = quabevikBannerAd;
            if (canAdd) {
                // Marks the view as in use, so later calls for the same ad move on to the next
                // slot until SwitchHandler frees it.
                adBannerView.lastIndex = 0;
                // Appended without an index: ViewAnimator moves its displayed child on when a view
                // is inserted at or before it, which left an empty flipper showing nothing.
                quabevikBannerAd.addView(adBannerView);
                final AdItem2 adConfig = adBannerView.adConfig;
                final AdGroup group = adConfig.group;
                // Every added view counts one show for its group in both counters before the log
                // is saved.
                ++group.cooldownShowCount;
                ++group.shownCount;
                QuabevikBannerAd.saveSolutionLog(quabevikBannerAd, group);
                return adBannerView;
            }
        } catch (Exception ex) {
        }
        // Reached for a null ad, when no slot is free, or on any exception.
        return null;
    }

    @Override
    public final void run() {
        final QuabevikBannerAd banner = this.banner;
        while (this.running) {
            try {
                // While the screen is locked the thread sleeps 1 s and skips all other work.
                if (banner.keyguardManager.inKeyguardRestrictedInputMode()) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception ex) {
                    }
                    continue;
                }
                // On passes before the banner first qualifies, windowFocused is forced true. After
                // keepListener is set, it keeps whatever value it is given elsewhere.
                if (!banner.keepListener) {
                    banner.windowFocused = true;
                }
                if (banner.getWindowVisibility() != View.GONE && (!banner.preLoad || banner.vload) && banner.windowFocused && !banner.keyguardManager.inKeyguardRestrictedInputMode()) {
                    banner.keepListener = true;
                    final int visibilityPercentOf = QuabevikBannerAd.getVisiblilityPercentsWith(banner);
                    // need2Recount_OnShow lets the countdown run even when isShown is false, and
                    // it triggers the show report further down.
                    if (banner.adBox != null && banner.adBox.minVisiblePercent < visibilityPercentOf && !banner.videoMode) {
                        banner.need2Recount_OnShow = true;
                    }
                    if (banner.checkVideoShow) {
                        final AdBannerView adBannerView = (AdBannerView) banner.getCurrentView();
                        if (adBannerView != null && banner.autoPause) {
                            for (int childCount = banner.getChildCount(), i = 0; i < childCount; ++i) {
                                final AdBannerView child = (AdBannerView) banner.getChildAt(i);
                                // Pauses videos in every other child, so only the current view's
                                // video is left to play.
                                if (child.hasVideo && !adBannerView.equals(child)) {
                                    child.getVideoController().pause();
                                }
                            }
                            for (int childCount = adBannerView.getChildCount(), j = 0; j < childCount; ++j) {
                                final View videoView = adBannerView.getChildAt(j);
                                if (videoView instanceof QuabevikVideoView) {
                                    final QuabevikVideoView quabevikVideoView = (QuabevikVideoView) videoView;
                                    // Only the first video child is handled. ResumeVideoTask
                                    // measures the percent again on the UI thread and acts only if
                                    // it is unchanged.
                                    quabevikVideoView.percentScale = visibilityPercentOf;
                                    final Activity activity = (Activity) QuabevikBannerAd.getContextOf(banner);
                                    final ResumeVideoTask resumeVideoTask = new ResumeVideoTask();
                                    resumeVideoTask.owner = this;
                                    resumeVideoTask.index = visibilityPercentOf;
                                    resumeVideoTask.view = quabevikVideoView;
                                    activity.runOnUiThread(resumeVideoTask);
                                    break;
                                }
                            }
                        }
                    }
                    if (banner.isShown() || banner.need2Recount_OnShow) {
                        // lastShowTime counts down the current ad's display time in ms. A value
                        // of 0 or less means it is time to switch.
                        if (banner.lastShowTime >= 0L) {
                            // The badge countdown is refreshed on each pass while time remains,
                            // including the pass where it reaches zero.
                            final AdBannerView adBannerView = (AdBannerView) banner.getCurrentView();
                            if (adBannerView != null) {
                                final Activity activity = (Activity) QuabevikBannerAd.getContextOf(banner);
                                final CountdownTask countdownTask = new CountdownTask();
                                countdownTask.owner = this;
                                countdownTask.view = adBannerView;
                                activity.runOnUiThread(countdownTask);
                            }
                        }
                        if (banner.lastShowTime <= 0L) {
                            final View currentView = banner.getCurrentView();
                            final int skipMode = banner.adBox != null ? banner.adBox.orderMode : 0;
                            // In order mode, after a full round the listener decides what happens;
                            // a full round is when flipCount equals vdCount or the number of
                            // groups. A result of 0 stops at once, and 2 requests a refresh and
                            // stops after this pass. Any other result continues, and flipCount
                            // restarts from zero.
                            if (skipMode > 0 && banner.orderedAdListener != null && (banner.flipCount == banner.vdCount || this.adPool.groups.size() == banner.flipCount)) {
                                final int result = banner.orderedAdListener.getOrder();
                                if (result == 0) {
                                    this.running = false;
                                    return;
                                }
                                if (result == 2) {
                                    banner.refreshHandler.obtainMessage().sendToTarget();
                                    this.running = false;
                                }
                                banner.flipCount = 0;
                            }
                            // With no current view nothing is on screen yet, so the ad goes to
                            // loadHandler to be added directly instead of being flipped to.
                            if (currentView == null) {
                                final AdItem2 nextAd = this.nextAd();
                                if (nextAd != null) {
                                    final Message message = new Message();
                                    message.obj = nextAd;
                                    this.loadHandler.sendMessage(message);
                                    // Duration is in seconds. Example: 5 gives 5000 ms, which the
                                    // 200 ms passes count down in 25 steps.
                                    final long displayMs = nextAd.duration * 1000;
                                    banner.lastShowTime = displayMs;
                                    ++banner.flipCount;
                                    // timestamp holds the time left in the sequence after this ad.
                                    // Example: shownCount 30 and duration 5 give 30000 - 5000 =
                                    // 25000 ms. CountdownTask adds lastShowTime to it.
                                    banner.timestamp = this.adPool.shownCount * 1000 - displayMs;
                                }
                            } else {
                                this.currentAd = this.nextAd();
                                if (this.currentAd != null) {
                                    final Activity activity = (Activity) QuabevikBannerAd.getContextOf(banner);
                                    final SwitchViewTask switchViewTask = new SwitchViewTask();
                                    switchViewTask.owner = this;
                                    switchViewTask.view = currentView;
                                    activity.runOnUiThread(switchViewTask);
                                    final long displayMs = this.currentAd.duration * 1000;
                                    banner.lastShowTime = displayMs;
                                    ++banner.flipCount;
                                    // Each switch takes the new ad's time off the remaining
                                    // sequence time.
                                    banner.timestamp -= displayMs;
                                }
                            }
                        }
                    }
                    // Reported on every pass while both conditions hold.
                    if (banner.need2Recount_OnShow && banner.baseStatus == 1) {
                        final AdBannerView shownView = (AdBannerView) banner.getCurrentView();
                        if (shownView != null) {
                            banner.reportShow(shownView.adConfig);
                        }
                    }
                    // At full visibility the handler is pinged on every pass, not just once.
                    if (visibilityPercentOf == 100) {
                        final Handler visibilityHandler = banner.handler_visiblePer_change;
                        if (visibilityHandler != null) {
                            visibilityHandler.sendEmptyMessage(0);
                        }
                    }
                    // The sleep happens only while time remains, and the 200 ms taken off matches
                    // the sleep.
                    if (banner.lastShowTime > 0L) {
                        try {
                            Thread.sleep(200L);
                        } catch (Exception ex) {
                        }
                        banner.lastShowTime -= 200L;
                    }
                } else {
                    // stop once the banner has been shown and is no longer attached
                    if (banner.keepListener && !banner.isAttachToWindow) {
                        this.running = false;
                    }
                    try {
                        Thread.sleep(200L);
                    } catch (Exception ex) {
                    }
                }
            } catch (Exception ex) {
                // Any exception ends the rotation, since running is cleared.
                ex.printStackTrace();
                this.running = false;
            }
        }
    }

    /**
     * The thread starts at the end of the constructor, and its first step reads
     * banner.keyguardManager. An exception there ends the loop at once.
     */
    public AdRotationThread(final QuabevikBannerAd banner, final AdPool adPool) {
        this.banner = banner;
        this.running = false;
        this.failCount = 0;
        this.failedAds = new ArrayList();
        this.loadHandler = new LoadResultHandler(this);
        this.switchHandler = new SwitchHandler(this);
        this.adPool = adPool;
        // A fresh map drops any views cached by an earlier rotation on this banner.
        banner.adUpdatedCache = new HashMap();
        // Set before the thread starts so that the loop is entered.
        this.running = true;
        (this.thread = new Thread((Runnable) this)).start();
    }
}
