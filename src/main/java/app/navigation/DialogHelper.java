/*
 * Builds the modal dialogs used by the navigation code. The static showPermissionDialog makes a
 * standalone Dialog from a permission layout and wires its two buttons to listener objects. The
 * instance methods share one inflater and one AlertDialog.Builder created in the constructor; each
 * inflates the collect layout, hands this helper and a numeric action code to DialogClickListener,
 * and stores the shown AlertDialog in the dialog field.
 */
package app.navigation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dialog.PermissionDialogListener;
import com.braneza.voguemini.R;
import com.braneza.voguemini.view.ActionClickListener;

public final class DialogHelper {
    public final LayoutInflater inflater;
    /**
     * Null until a show method runs; each later call replaces it with the newest dialog.
     */
    public AlertDialog dialog;
    /**
     * Shared by both instance methods, so every call sets a fresh view on the same builder.
     */
    public final AlertDialog.Builder builder;

    public DialogHelper(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.builder = new AlertDialog.Builder(context);
    }

    public static void showPermissionTip(Context context, String string) {
        // Passes no hint, no settings jump and no listener, so only the message and the two
        // buttons appear.
        showPermissionDialog(context, string, null, false, null);
    }

    public static Dialog showPermissionDialog(Context context, String message, String hint, boolean openSetting, PermissionDialogListener listener) {
        Dialog dialog = new Dialog(context);
        
        dialog.setContentView(R.layout.dialog_permission);
        TextView tvMsg = dialog.findViewById(R.id.permission_msg);
        TextView tvCancel = dialog.findViewById(R.id.permission_cancel);
        TextView tvSetting = dialog.findViewById(R.id.permission_setting);
        TextView ttdec = dialog.findViewById(R.id.permission_dec);
        tvMsg.setText(message);
        // The hint row keeps its layout visibility unless a non-empty hint is given.
        if (!TextUtils.isEmpty(hint)) {
            ttdec.setVisibility(View.VISIBLE);
            ttdec.setText(hint);
        }

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Cancel reports action code 2 through ActionClickListener, and the settings button's
        // listener is given openSetting, the context and the dialog.
        tvCancel.setOnClickListener(new ActionClickListener(listener, dialog, 2));
        tvSetting.setOnClickListener(new PermissionSettingListener(listener, openSetting, context, dialog));
        return dialog;
    }

    public final void showCollectDialog(final String positive, final String neg, String content, final DialogActions activity) {
        View itemView = inflater.inflate(R.layout.dialog_collect_item, null);
        // The builder is made non-cancelable, so the back key does not close the dialog and only
        // its buttons' listeners act on it.
        builder.setView(itemView).setCancelable(false);
        TextView positiveView = (TextView) itemView.findViewById(R.id.positive);
        TextView contentView = (TextView) itemView.findViewById(R.id.utils_content);
        TextView negView = (TextView) itemView.findViewById(R.id.negative);
        // An empty or null label keeps the layout's default text, so callers may omit any of the
        // three.
        if (!TextUtils.isEmpty(neg)) {
            negView.setText(neg);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveView.setText(positive);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // Codes 0 and 1 mark the positive and negative buttons; showBlueCollectDialog uses 2 and 3
        // on the same layout.
        positiveView.setOnClickListener(new DialogClickListener(this, activity, 0));
        negView.setOnClickListener(new DialogClickListener(this, activity, 1));
        dialog = builder.show();
    }

    public final void showBlueCollectDialog(String content, final DialogActions activity) {
        View itemView = inflater.inflate(R.layout.dialog_collect_item, null);
        builder.setView(itemView).setCancelable(false);
        TextView positiveView = (TextView) itemView.findViewById(R.id.positive);
        // Both buttons are recoloured to RGB 30,144,255 and get fixed labels: the positive view
        // carries the refusal text and the negative view the accept text.
        positiveView.setTextColor(Color.rgb(30, 144, 255));
        TextView contentView = (TextView) itemView.findViewById(R.id.utils_content);
        TextView negView = (TextView) itemView.findViewById(R.id.negative);
        negView.setTextColor(Color.rgb(30, 144, 255));
        negView.setText("马上去");
        positiveView.setText("残忍拒绝:(");
        contentView.setText(content);
        positiveView.setOnClickListener(new DialogClickListener(this, activity, 2));
        negView.setOnClickListener(new DialogClickListener(this, activity, 3));
        dialog = builder.show();
    }
}
