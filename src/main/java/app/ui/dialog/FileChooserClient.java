/*
 * Serves file inputs on web pages by showing a bottom sheet with album, camera and cancel rows.
 * onShowFileChooser stores the page's callback in filePathCallback and then opens the sheet. The
 * sheet is built on first use and reused afterwards, and later calls rebind only the album row to
 * the new mode and params. Any dismissal of the sheet runs DismissListener, which answers the
 * stored callback with null and clears it. ImageResultSubscriber reads resultSink to pass the
 * chosen image on.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braneza.voguemini.R;
import com.braneza.voguemini.view.ActionClickListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.config4.AppConstants;
import app.eventbus.CallbackHandler;

/**
 * <p>
 * WebView文件上传操作返回
 */

public final class FileChooserClient extends WebChromeClient {
    /**
     * Null until the first showChooser call creates it and kept from then on, so listeners that
     * dismiss it depend on the sheet having been shown once.
     */
    public BottomSheetDialog dialog;
    public CallbackHandler resultSink;
    /**
     * Holds the page's pending chooser callback; it is replaced on each request and set back to
     * null once answered.
     */
    public ValueCallback filePathCallback;
    public final Activity activity;
    public File cameraFile;
    public final static int ZERO = 0;

    public FileChooserClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * <p>
     * 创建图片media
     */
    public static File createImageFile() {
        // The second-resolution timestamp is only a prefix, because createTempFile appends its own
        // unique part, so two calls within the same second still get distinct files.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        try {
            String imageFileName = timestamp;
            File storageDir = new File(AppConstants.webPicDir);
            // The mkdirs result is not checked; if the folder cannot be made, createTempFile
            // throws IOException and null is returned below.
            storageDir.mkdirs();
            String suffix = ".jpg";
            File imageFile = File.createTempFile(imageFileName, suffix, storageDir);
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * <p>
     * Answers a pending file chooser request with no result.
     */
    public final void resetFilePathCallback() {
        // Answering with null tells the WebView that nothing was chosen; clearing the field
        // afterwards makes repeated calls do nothing instead of answering the same callback twice.
        ValueCallback callback = this.filePathCallback;
        if (callback != null) {
            callback.onReceiveValue(null);
            this.filePathCallback = null;
        }
    }

    public final void showChooser(Context context, int mode, FileChooserParams params) {
        if (context != null) {
            BottomSheetDialog currentDialog = this.dialog;
            // A sheet that is already on screen is left as it is, so a request that arrives
            // meanwhile shows nothing new, although filePathCallback already holds the newer
            // callback.
            if (currentDialog == null || !currentDialog.isShowing()) {
                Dialog existingDialog = this.dialog;
                if (existingDialog != null) {
                    // On reuse only the album row is rebound; the camera and cancel listeners from
                    // the first build stay, and the camera one keeps the context it was given
                    // then.
                    existingDialog.findViewById(R.id.tv_select_pictrue_album).setOnClickListener(new AlbumClickListener(this, context, mode, params));
                    existingDialog.show();
                } else {
                    BottomSheetDialog bottomSheet = new BottomSheetDialog(context, R.style.Dialog_NoTitle);
                    this.dialog = bottomSheet;
                    // Back presses and outside taps cannot close the sheet, so closing is left to
                    // the row handlers.
                    bottomSheet.setCancelable(false);
                    bottomSheet = this.dialog;
                    bottomSheet.setCanceledOnTouchOutside(false);
                    bottomSheet = this.dialog;
                    bottomSheet.setOnDismissListener(new DismissListener(this, 0));
                    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_pictrue, null);
                    TextView tvSelectPictrueAlbum = (TextView) contentView.findViewById(R.id.tv_select_pictrue_album);
                    TextView tvSelectPictrueCamera = (TextView) contentView.findViewById(R.id.tv_select_pictrue_camera);
                    TextView tvSelectPictrueCancel = (TextView) contentView.findViewById(R.id.tv_select_pictrue_cancel);
                    tvSelectPictrueAlbum.setOnClickListener(new AlbumClickListener(this, context, mode, params));
                    tvSelectPictrueCamera.setOnClickListener(new ActionClickListener(this, context, 1));
                    tvSelectPictrueCancel.setOnClickListener(new DialogCancelListener(this, 1));
                    BottomSheetDialog dialog = this.dialog;
                    dialog.setContentView(contentView);
                    this.dialog.show();
                }
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        // Returning true claims the request, so the WebView waits until filePathCallback is
        // answered; mode 1 reaches AlbumClickListener unchanged.
        this.showChooser(this.activity, 1, fileChooserParams);
        return true;
    }
}
