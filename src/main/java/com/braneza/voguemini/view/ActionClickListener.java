/*
 * Handles clicks for several unrelated callers, with type choosing the branch. Type 0 switches a
 * bottom-bar tab. Type 1 dismisses a file chooser and asks for camera plus image or storage
 * permission. Type 2 may store a preference value and then dismisses a dialog. Any other type asks
 * for image permission and dismisses a bottom sheet. holder and target are cast for each type, so
 * a caller must pair every type with the matching object kinds or the cast throws
 * ClassCastException. Each branch ends by passing the clicked view to the click-tracking helper.
 */
package com.braneza.voguemini.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import app.dispatch.ActionDispatcher;
import app.config4.AppConstants;
import app.message.CallbackDispatcher;
import app.ui.dialog.FileChooserClient;
import app.ui.listeners.PreviewActivityHolder;
import prompt.PermissionDialogInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import issue.IssueInfoStore;
import permission.PermissionRequester;
import dialog.PermissionDialogListener;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Its kind depends on type: a BottomBar for 0, a FileChooserClient for 1, a Dialog for 2 and a
     * BottomSheetDialog for any other value.
     */
    public final Object holder;
    /**
     * Its kind depends on type: a BottomBarTab for 0, a Context for 1, a PermissionDialogListener
     * (which may be null) for 2 and a PreviewActivityHolder otherwise.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int type;

    /**
     * This constructor stores the dialog in holder, the reverse argument order from the other
     * constructor.
     */
    public ActionClickListener(Object target, Dialog dialog, int type) {
        this.type = type;
        this.target = target;
        holder = dialog;
    }

    /**
     * Java overload rules pick the other constructor whenever the second argument's static type is
     * Dialog, so this one stores its arguments exactly as given.
     */
    public ActionClickListener(Object holder, Object target, int type) {
        this.type = type;
        this.holder = holder;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                BottomBar bottomBar = (BottomBar) holder;
                // With no listener registered, a tab click changes no selection state but is still
                // tracked.
                if (bottomBar.tabSelectedListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    BottomBarTab bottomBarTab = (BottomBarTab) target;
                    int tabPosition = bottomBarTab.getTabPosition();
                    int previousPosition = bottomBar.currentPosition;
                    // Clicking the current tab only reports a reselect, and both currentPosition
                    // and the selected views stay unchanged.
                    if (previousPosition == tabPosition) {
                        bottomBar.tabSelectedListener.onTabReselected(tabPosition);
                    } else {
                        // The listener runs before the views update, so it still sees the old
                        // currentPosition on the bar.
                        bottomBar.tabSelectedListener.onTabSelected(tabPosition, previousPosition);
                        // currentPosition can be negative before any tab was selected, and
                        // clamping it keeps getChildAt from getting a negative index. For example,
                        // -1 becomes 0, so tab 0 is deselected before the clicked tab is selected.
                        if (bottomBar.currentPosition < 0) {
                            bottomBar.currentPosition = 0;
                        }
                        bottomBar.tabContainer.getChildAt(bottomBar.currentPosition).setSelected(false);
                        bottomBarTab.setSelected(true);
                        // Updated last, after the old tab has been deselected by its old index.
                        bottomBar.currentPosition = tabPosition;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                break;
            case 1:
                FileChooserClient fileChooserClient = (FileChooserClient) holder;
                // The chooser closes first. The permission result goes to an ActionDispatcher that
                // wraps the chooser with code 7.
                fileChooserClient.dialog.dismiss();
                // On API 33 and above the image media permission is requested instead of the
                // storage group, and the camera group is requested in both cases. The dialog title
                // and text are read from string resources through target used as a Context.
                PermissionRequester.request(new ActionDispatcher(fileChooserClient, 7), new PermissionDialogInfo(((Context) target).getResources().getString(R.string.premission_camera_image), ((Context) target).getResources().getString(R.string.premission_camera_image_info)), Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission-group.STORAGE", "android.permission-group.CAMERA");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 2:
                PermissionDialogListener permissionDialogListener = (PermissionDialogListener) target;
                // Saved only when showDialog is set. The preferences are opened on first use.
                if (permissionDialogListener != null && permissionDialogListener.showDialog) {
                    String key = AppConstants.pushDialogKey;
                    if (IssueInfoStore.preferences == null) {
                        IssueInfoStore.preferences = ((Context) permissionDialogListener.context).getSharedPreferences("issue_info", 0);
                    }
                    // apply() saves asynchronously, so the value may not yet be on disk when the
                    // dialog closes.
                    IssueInfoStore.preferences.edit().putInt(key, 577).apply();
                }
                ((Dialog) holder).dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                PreviewActivityHolder previewActivityHolder = (PreviewActivityHolder) target;
                // Uses the same API 33 split as type 1 but without the camera permission, and the
                // result goes to a CallbackDispatcher with code 8. The bottom sheet is dismissed
                // only after the request has been started.
                PermissionRequester.request(new CallbackDispatcher(previewActivityHolder, 8), new PermissionDialogInfo(previewActivityHolder.activity.getResources().getString(R.string.premission_image), previewActivityHolder.activity.getResources().getString(R.string.premission_image_info)), Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission-group.STORAGE");
                ((BottomSheetDialog) holder).dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
