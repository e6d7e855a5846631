/*
 * Drives picture taking and album picking for a BaseActivity, and runs one image-processing task
 * at a time. The constructor registers imageCache on the picker's own EventBus. When asked to, it
 * also registers the camera, album and start-for-result launchers with dispatchers that point back
 * to this picker. processImage guards on busy and hands a MediaTaskHolder built from this picker,
 * the path and the compress flag to k_2.o. createImageFile supplies date-foldered target files
 * under AppConstants.webPicDir.
 */
package app.model;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.config4.AppConstants;
import app.dispatch.ResultDispatcher;
import app.message.StringHelper;
import app.navigation.FileHelper;
import app.navigation.ImageUploader;
import app.navigation.MediaTaskHolder;
import app.sdk.base.SdkCallbackHub;
import app.ui.dialog.FileChooserClient;
import app.util3.CommonUtils;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.model.WebNewMode$AlbumContract;
import com.braneza.voguemini.model.WebNewMode$TakePhotoContract;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;
import com.meizu.stream.k_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照/选图管理器
 * 管理拍照、相册选图及 StartActivityForResult 的 ActivityResultLauncher，
 * 以及图片处理任务的启动。
 */
public final class PhotoPicker {

    public final SdkCallbackHub requestLock = new SdkCallbackHub();
    /**
     * Set by processImage. While it is true, later calls only show a wait message and start no
     * task.
     */
    public boolean busy = false;
    public ImageUploader imageCache = new ImageUploader();
    /** Carries the image task's events (MediaTaskHolder) to this picker's uploader. */
    public final EventBus eventBus = new EventBus();

    public BaseActivity activity;
    public ActivityResultLauncher takePhotoLauncher;
    public ActivityResultLauncher albumLauncher;
    public ActivityResultLauncher startActivityLauncher;

    public final FileChooserClient toaster;

    /**
     * @param autoRegisterLaunchers 是否立即注册 ActivityResultLauncher
     */
    public PhotoPicker(BaseActivity activity, boolean autoRegisterLaunchers) {
        // imageCache is subscribed before anything else is set up, so it is listening as soon as
        // the picker exists.
        eventBus.register(imageCache);
        this.activity = activity;
        this.toaster = new FileChooserClient(activity);
        // When false, all three launcher fields stay null.
        if (!autoRegisterLaunchers) return;

        // The camera and album dispatchers both get code 15, while the start-for-result dispatcher
        // gets 13.
        takePhotoLauncher = activity.registerForActivityResult(
                new WebNewMode$TakePhotoContract(this),
                new CallbackDispatcher(this, 15));
        albumLauncher = activity.registerForActivityResult(
                new WebNewMode$AlbumContract(this),
                new CallbackDispatcher2(this, 15));
        startActivityLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultDispatcher(this, 13));
    }

    /** 处理图片；已有处理任务时提示稍候 */
    public void processImage(String imagePath, boolean compress) {
        // The loading indicator is shown even when the call is then rejected because a task is
        // running.
        if (activity != null) activity.showLoading();
        if (busy) {
            CommonUtils.showMessage("图片处理中，请稍候...");
            return;
        }
        busy = true;
        k_2.o(new MediaTaskHolder(this, compress, imagePath));
    }

    /** The files that this picker's uploader sends, in order (the camera's photo joins them as type 5). */
    public ArrayList getUploadQueue() {
        return imageCache.files;
    }

    /** 创建按日期分目录的图片文件 */
    public File createImageFile() {
        // Files are grouped into a yyyyMMdd folder. The name uses this picker's hashCode and the
        // current time, so each call gets its own path.
        String datePath = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The name is built from the yyyyMMdd folder, the picker's hashCode, the current millis
        // and "_pic.jpg".
        String fileName = datePath + File.separator + hashCode() + "_" + System.currentTimeMillis() + "_pic.jpg";
        File file = new File(StringHelper.appendThree(new StringBuilder(), AppConstants.webPicDir,
                File.separator, fileName));
        // The file is created on disk before it is returned, not just described as a path.
        FileHelper.createFile(file);
        return file;
    }
}
