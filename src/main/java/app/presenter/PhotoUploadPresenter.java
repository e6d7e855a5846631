package app.presenter;

import androidx.activity.result.ActivityResultLauncher;

import com.braneza.voguemini.activity.BaseActivity;

/**
 * Screen part that takes a photo for upload: its activity and the camera launcher.
 */
public class PhotoUploadPresenter {
    public BaseActivity activity;
    public ActivityResultLauncher takePhotoLauncher;
}
