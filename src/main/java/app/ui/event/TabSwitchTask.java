/*
 * Runs one step on an index activity, chosen by the case number. Case 0 shows the push permission
 * prompt once privacy is agreed. Case 1 installs an ActionDispatcher with code 24 as the bottom
 * bar's tab listener while privacy is not agreed. Any other number selects bottom-bar item 1 and
 * clears the start-info helper's enabled flag.
 */
package app.ui.event;

import app.bootstrap.AppBootstrap;
import app.helper.ActionDispatcher;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.utils.helper.PushManager;
import com.braneza.voguemini.utils.helper.StartInfoHelper;
import com.braneza.voguemini.view.BottomBar;

public final class TabSwitchTask implements Runnable {
    public final int tabIndex;
    public final IndexActivity activity;

    public TabSwitchTask(IndexActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IndexActivity activity = this.activity;
        switch (tabIndex) {
            case 0:
                if (AppBootstrap.privacyAgreed) {
                    PushManager.getInstance().showPermissionPromptIfNeeded(activity);
                }
                break;
            case 1:
                if (!AppBootstrap.privacyAgreed) {
                    activity.bottomBar.setOnTabSelectedListener(new ActionDispatcher(this, 24));
                    break;
                }
                break;
            default:
                BottomBar bottomBar = activity.bottomBar;
                BaseFragment[] fragments = IndexActivity.fragments;
                // Item 1 is selected whatever tabIndex was, for example 2 or 5.
                bottomBar.setCurrentItem(1);
                if (StartInfoHelper.getInstance().enabled) {
                    StartInfoHelper.getInstance().enabled = false;
                    break;
                }
                break;
        }
    }
}
