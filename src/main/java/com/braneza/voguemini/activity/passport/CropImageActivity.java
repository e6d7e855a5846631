/*
 * Crops the image named by the "pic_url" intent extra with the uCrop gesture view and writes the
 * result to a JPEG file. The "from" extra picks the mode. A value of 1 gives a 0.775 frame and a
 * uniquely named output file. Any other value gives a square crop of at most 200 by 200 pixels, a
 * circular dimmed overlay and the fixed file uCrop.jpg. Loading starts in initViews, the crop
 * button hands saving and its result to CallbackDispatcher, and onStop halts running animations.
 */
package com.braneza.voguemini.activity.passport;

import app.message.StringHelper;
import app.message.CallbackDispatcher;
import app.message.CropImageListener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.view.MyUcropView;
import com.braneza.voguemini.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.navigation.FileChecker;

import app.util3.CommonUtils;

import app.config4.AppConstants;

/**
 * 裁剪图片
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	public String picUrl = "";

	public int fromType ;
	public String outputPath;
	public TextView saveText,titleText;

	public LoadingDialog loadingDialog;

	public LinearLayout backLayout;
	public MyUcropView cropView;
	public GestureCropImageView cropImageView;
	public OverlayView overlayView;
	public static final int DEFAULT_FROM = 0;
	// The request code that SkipHelper.openCropImage opens this screen with.
	public static final int REQ_IMAGE_CUT = 69;
	/**
	 * Sets the default output path. Every mode keeps it except mode 1, which replaces it in
	 * initViews.
	 */
	public CropImageActivity() {
		outputPath = StringHelper.appendTwo(new StringBuilder().append(AppConstants.headerImageDir), File.separator, "uCrop.jpg");
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_crop_image;
	}

	@Override
	public final void initViews() {
		fromType = getIntent().getIntExtra("from",DEFAULT_FROM);
		if (fromType == 1) {
			// Mode 1 names the file from the current time plus this instance's hash code, so
			// successive crops write separate files rather than reusing uCrop.jpg.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String imageFileName = timeStamp + hashCode() + "_android_web_uCrop" + ".jpg";
			outputPath = StringHelper.appendTwo(new StringBuilder().append(AppConstants.headerImageDir),
					File.separator,
					imageFileName);
		}

		UCrop.Options options = new UCrop.Options();
		loadingDialog = new LoadingDialog(CropImageActivity.this,"请稍候...");
		backLayout = (LinearLayout) findViewById(R.id.img_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		saveText = (TextView) findViewById(R.id.tv_save);
		cropView = (MyUcropView)findViewById(R.id.crop_view);
		titleText.setText("修剪图片");
		cropImageView = cropView.getCropImageView();
		overlayView = cropView.getOverlayView();

		cropImageView.setMaxBitmapSize(0);
		// Zoom is allowed up to four times the minimum scale. Rotation is off, so only panning and
		// pinching change the crop.
		cropImageView.setMaxScaleMultiplier(4.0f);
		cropImageView.setScaleEnabled(true);
		cropImageView.setRotateEnabled(false);

		// When a gesture leaves part of the crop area uncovered, the image animates back to fill
		// it over 500 ms.
		cropImageView.setImageToWrapCropBoundsAnimDuration(500);
		if(fromType==1){
			// 0.775 is width over height, so a frame 310 pixels wide is 400 pixels tall. No result
			// size cap is set in this mode.
			cropImageView.setTargetAspectRatio(0.775F);
		}else{
			cropImageView.setTargetAspectRatio(1.0F);
			cropImageView.setMaxResultImageSizeX(200);
			cropImageView.setMaxResultImageSizeY(200);
		}


		cropImageView.setTransformImageListener(new CropImageListener(this));

		overlayView.setShowCropFrame(fromType==1);
		overlayView.setCircleDimmedLayer(fromType==1?false:true);
		overlayView.setShowCropGrid(false);


		picUrl = getIntent().getStringExtra("pic_url");
		// With no source image there is nothing to crop, so the screen closes before any output
		// file is created.
		if (TextUtils.isEmpty(picUrl)) {
			finish();
			return;
		}

		Log.e("picUir","picUir===>"+picUrl);

		File uCropFile = new File(outputPath);
		Log.e("picUir","outPath===>"+Uri.fromFile(uCropFile).toString());


		try {
			  // The output file must exist before loading. On success the loading dialog is shown
			  // and the source and output URIs are passed to the view; otherwise only a toast
			  // appears and the screen stays open.
			  if (FileChecker.createFile(uCropFile)){
				loadingDialog.show();

				cropImageView.setImageUri(Uri.parse(picUrl), Uri.parse(Uri.fromFile(uCropFile).toString()));

			}else{
				CommonUtils.showToast(CropImageActivity.this, "图片创建失败，请使用拍照功能或重新选择图片");
		}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(CropImageActivity.this, "图片解析失败，请返回重试");
		}
	}

	@Override
	public final void bindListeners() {
		backLayout.setOnClickListener(CropImageActivity.this);
		saveText.setOnClickListener(this);
		findViewById(R.id.crop_btn).setOnClickListener(this);
	}

	public final Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
	public final int mCompressQuality = 90;//0-100 Int
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.img_back:
				finish();
				break;
			case R.id.crop_btn:

				// Saves as JPEG at quality 90 on a 0 to 100 scale, and the outcome is delivered to
				// CallbackDispatcher with this activity.
				cropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new CallbackDispatcher(CropImageActivity.this,0));
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public final void onStop() {
		super.onStop();
		// Stops any running image animation, such as the 500 ms wrap back, once the screen is no
		// longer visible.
		if (cropImageView != null) {
			cropImageView.cancelAllAnimations();
		}
	}
}
