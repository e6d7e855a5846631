package viewer;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.view.transferee.transfer.TransferLayout;

/**
 * Full-screen viewer of a set of pictures: it grows out of the tapped picture, swipes between
 * them with "n/total" at the bottom, and a tap, the back key or a vertical swipe closes it. One
 * viewer per screen (context); setConfig says what to show next time.
 */
public class ImageViewer {
    private static ImageViewer instance;

    public Context context;
    public Dialog dialog;
    public Object listener;
    public boolean showing;
    public ViewerConfig config;
    public ViewPager pager;
    public TransferLayout layout;

    protected ImageViewer(Context context) {
        this.context = context;
        build();
    }

    public static synchronized ImageViewer getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ImageViewer(context);
        }
        return instance;
    }

    public ImageViewer setConfig(ViewerConfig config) {
        this.config = config;
        layout.apply(config == null ? new ViewerConfig() : config);
        return this;
    }

    /** Opens the viewer unless it is open already or its screen is closing. */
    public void show() {
        if (showing || (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing())) {
            return;
        }
        dialog.show();
        showing = true;
    }

    private void build() {
        layout = new TransferLayout(context);
        pager = layout.viewPager;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(layout);
        layout.host = dialog;
        // the open transition starts whoever shows the dialog
        dialog.setOnShowListener(d -> layout.show());
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                layout.close();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        dialog.setOnDismissListener(d -> showing = false);
    }
}
