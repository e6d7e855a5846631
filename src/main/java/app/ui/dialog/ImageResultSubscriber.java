/*
 * Receives the result of an image job as an observer and routes it by mode. Mode 0 expects a File:
 * when resultSink is set and its WebPresenter's activity is still running, it uploads the file,
 * opens the crop screen on the file's URI and dismisses the loading dialog. Any other mode expects
 * a String URI and hands it to resultSink.startCrop. On error both modes show a toast; mode 0 also
 * dismisses the loading dialog, while the other modes call startCrop with an empty string.
 */
package app.ui.dialog;

import android.app.Activity;

import java.io.File;

import app.eventbus.CallbackHandler;
import app.model.WebPresenter;
import app.navigation.SkipHelper;
import app.navigation.UploadFile;
import app.observer.BaseObserver;
import app.toast.ToastUtils;

public final class ImageResultSubscriber extends BaseObserver {
    public final int mode;
    public final FileChooserClient owner;

    public ImageResultSubscriber(FileChooserClient owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onNext(Object o) {
        FileChooserClient owner = this.owner;
        switch (mode){
            case 0:{
                // The cast depends on mode, so a mode 0 subscriber that is given a String, or
                // another mode given a File, throws ClassCastException.
                File file = (File) o;
                CallbackHandler resultSink = owner.resultSink;
                if (resultSink != null && file != null) {
                    WebPresenter presenter = (WebPresenter) resultSink.target;
                    // A finishing activity skips the upload, the crop screen and the dialog
                    // dismissal altogether.
                    if (!presenter.activity.isFinishing()) {
                        presenter.apiClient.upload(new UploadFile(file, true));
                        Activity activity = presenter.activity;
                        String fileURI = "file://" + file.getAbsolutePath();
                        SkipHelper.openCropImage(activity, fileURI, 1);
                        presenter.loadingDialog.dismiss();
                    }
                }
                break;
            }
            default:{
                String fileURI = (String) o;
                CallbackHandler resultSink = owner.resultSink;
                if (resultSink != null) {
                    resultSink.startCrop(fileURI);
                }
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (mode){
            case 0:{
                CallbackHandler resultSink = this.owner.resultSink;
                if (resultSink != null) {
                    WebPresenter presenter = (WebPresenter) resultSink.target;
                    presenter.loadingDialog.dismiss();
                }

                ToastUtils.show(this.owner.activity, "图片解析错误");
                break;
            }
            default:{
                FileChooserClient chooserClient = this.owner;
                CallbackHandler resultSink = chooserClient.resultSink;
                if (resultSink != null) {
                    resultSink.startCrop("");
                }

                ToastUtils.show(chooserClient.activity, "图片解析错误");
                return;
            }
        }

    }
}
