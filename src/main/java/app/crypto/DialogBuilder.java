/*
 * Assembles a KeplerDialog from the public fields. Callers set context, title, message and the
 * optional button texts and callbacks, then call build. The layout is looked up by name through
 * ResourceManager. Each shown button with a callback gets a DialogButtonListener tagged 0 for
 * positive or 1 for negative, which later reads that callback back from this builder.
 */
package app.crypto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.fenlario.R$id;
import app.callback.NegativeCallback;
import app.callback.PositiveCallback;

public final class DialogBuilder {
    public Context context;
    public NegativeCallback negativeListener;
    public String negativeText;
    public PositiveCallback positiveListener;
    public String positiveText;
    public String message;
    public String title;

    /**
     * context is passed straight to the Dialog constructor, so it must be set before build is
     * called; title is applied even when null.
     */
    public final KeplerDialog build() {
        KeplerDialog keplerDialog;
        int titleId = R$id.title;
        int positiveButtonId = R$id.kepler_positiveButton;
        int negativeButtonId = R$id.kepler_negativeButton;
        int messageId = R$id.kepler_dialog_message;
        int contentId = R$id.kepler_dialog_content;
        keplerDialog = new KeplerDialog(this.context, ResourceManager.getInstance().getResourceId("KeplerDialog", "style"));
        View inflateLayout = ResourceManager.getInstance().inflateLayout("kepler_simple_dialog_lay");
        keplerDialog.addContentView(inflateLayout, new ViewGroup.LayoutParams(-1, -2));
        ((TextView) inflateLayout.findViewById(titleId)).setText(this.title);
        if (this.positiveText != null) {
            ((Button) inflateLayout.findViewById(positiveButtonId)).setText(this.positiveText);
            // A button with text but no callback is still shown, but this code gives it no click
            // listener.
            if (this.positiveListener != null) {
                ((Button) inflateLayout.findViewById(positiveButtonId)).setOnClickListener(new DialogButtonListener(this, keplerDialog, 0));
            }
        } else {
            // 8 is View.GONE, so a null text removes the button from the layout instead of leaving
            // blank space.
            inflateLayout.findViewById(positiveButtonId).setVisibility(8);
        }
        if (this.negativeText != null) {
            ((Button) inflateLayout.findViewById(negativeButtonId)).setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) inflateLayout.findViewById(negativeButtonId)).setOnClickListener(new DialogButtonListener(this, keplerDialog, 1));
            }
        } else {
            inflateLayout.findViewById(negativeButtonId).setVisibility(8);
        }
        // A null message leaves whatever text the inflated layout already defines.
        if (this.message != null) {
            ((TextView) inflateLayout.findViewById(messageId)).setText(this.message);
        }
        keplerDialog.setContentView(inflateLayout);
        return keplerDialog;
    }
}
