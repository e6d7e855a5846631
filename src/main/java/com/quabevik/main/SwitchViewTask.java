/*
 * Runs on the UI thread when the rotation thread switches ads. It hides the skip badge, builds and
 * adds the view for currentAd, and hands the outgoing view to switchHandler.
 */
package com.quabevik.main;

import android.os.Message;
import android.view.View;

final class SwitchViewTask implements Runnable {
    public AdRotationThread owner;
    public View view;

    public SwitchViewTask() {
    }

    @Override
    public final void run() {
        final AdRotationThread owner = this.owner;
        final View adLinkView = owner.banner.badgeView;
        if (adLinkView != null) {
            adLinkView.setVisibility(8);
        }

        // Becomes null when no view could be added, and SwitchHandler checks for that.
        owner.nextView = AdRotationThread.obtainAdView(owner, owner.currentAd);
        final Message message = new Message();
        message.obj = this.view;
        // Sent as a message, so the flip runs after this task, once the new view is in the
        // flipper.
        owner.switchHandler.sendMessage(message);
    }
}
