/*
 * Handles a click on the dialog's settings button. It dismisses the dialog, builds a system
 * settings intent aimed at this app's package, starts it from the stored context, and then reports
 * the click to the analytics helper.
 */
package app.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dialog.PermissionDialogListener;

/**
 * "Setting" button of the permission dialog: closes the dialog and opens the app's settings
 * page, the notification settings when openSetting is set (notification prompt), else the app
 * details page where permissions are granted.
 */
public final class PermissionSettingListener implements View.OnClickListener {
    public final PermissionDialogListener listener;
    public final boolean openSetting;
    public final Context context;
    public final Dialog dialog;

    public PermissionSettingListener(PermissionDialogListener listener, boolean openSetting, Context context, Dialog dialog) {
        this.listener = listener;
        this.openSetting = openSetting;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent;
        // Per-app notification settings need API 26. On older devices a set openSetting falls back
        // to the app details page, so the button still opens a screen.
        if (openSetting && Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an activity, such as the application,
        // requires a new task. An activity context starts the settings screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A device with no matching settings screen throws here. The error is only printed, and
        // the click is still tracked below.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
