/*
 * Full-screen video activity that builds its whole layout in code. It plays a local file or an
 * http URL through MediaPlayer on a SurfaceView, with a bottom control bar holding play, pause, a
 * seek bar and time labels. onCreate picks orientation and sizes from intent extras, then either
 * uses a cached file for the URL or starts a download that reports to progressHandler.
 * prepareSource starts asynchronous preparation; onPrepared then starts playback and posts
 * progressUpdater and hideControlsTask on uiHandler. The flags playing, paused and completed, plus
 * currentPositionMs, are shared between click handlers, lifecycle methods and these tasks.
 */
package com.quabevik.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xxx.device.DeviceUtils;
import com.xxx.device.FileStorage;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class QuabevikMediaPlayer extends Activity implements MediaPlayer.OnCompletionListener, OnPreparedListener,
		View.OnClickListener, View.OnTouchListener, OnSeekBarChangeListener {
	public String url = null;

	public SurfaceView surfaceView = null;
	public SurfaceHolder surfaceHolder = null;
	public MediaPlayer mediaPlayer = null;
	public SeekBar progressBar = null;
	public Button playButton = null;
	public Button pauseButton = null;
	public TextView bufferPercentText = null;
	public TextView currentTimeText = null;
	public TextView durationText = null;
	public TextView separatorText = null;
	public RelativeLayout controlBar = null;
	public RelativeLayout videoContainer = null;
	public RelativeLayout.LayoutParams videoLayoutParams = null;
	public LinearLayout loadingLayout = null;

	public boolean playing = false;
	public boolean paused = false;
	public boolean controlsVisible = true;
	public boolean completed = false;
	public boolean downloading = false;

	/**
	 * Stays 0 until the first onPrepared reads it from the player; every progress-to-time
	 * conversion checks for 0 first.
	 */
	public int durationMs = 0;// 时长
	public int maxProgress = 0;// 进度条最大值
	public int totalBytes;// 下载总字节数
	public int currentPositionMs = 0;
	public int screenWidth = 0;
	/**
	 * 720 for free rotation or portrait, 1280 for landscape. Sizes are scaled as value *
	 * screenWidth / base; for example, the 60-unit button on a 1080-pixel-wide screen at base 720
	 * is 90 pixels.
	 */
	public int layoutBaseHeight = 0;// 按照比例设置分辨率的基准高度
	/**
	 * Height of the video container: the intent value if positive, otherwise screenWidth*406/720
	 * in portrait, or MATCH_PARENT in landscape.
	 */
	public int videoHeight = 0;
	public int state = 0;

	/**
	 * Passed to DeviceUtils.downloadFile in onCreate as the receiver of download progress.
	 */
	public final Handler progressHandler = new PlayerHandler(this);

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	public final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	public static final int DEFAULT_STATE = 0;

	public SharedPreferences prefs;

	/**
	 * When true, onPause saves the full duration instead of the current position.
	 */
	public boolean useFullDuration;


	// 格式化时间 单位ms
	public static String formatTime(long time) {
		String currentTime = null;
		try {
			// Adds an hour field from 3,600,000 ms. Formatting in GMT stops the local offset from
			// shifting the value, so 65,000 ms becomes 01:05.
			SimpleDateFormat formatter = new SimpleDateFormat(time >= 3600000 ? "HH:mm:ss" : "mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
			currentTime = formatter.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when formatting throws.
		return currentTime;
	}

	/**
	 * Needs either url or file, and a given file wins over url. Any existing player is reset so it
	 * can be reused, and listeners and the surface are bound again. The source is set and
	 * asynchronous preparation ends in onPrepared. Errors are printed, not rethrown, so a bad
	 * source leaves the player unprepared.
	 */
	public final void prepareSource(File file) {
		if (url == null && file == null) {
			return;
		}
		if (this.mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.reset();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setDisplay(surfaceHolder);
		if (null != file) {
			setFileSource(file);
		} else {
			String videoPath = url;
			try {
				if (videoPath.startsWith("http://")) {
					Uri uri = Uri.parse(videoPath);
					mediaPlayer.setDataSource(this, uri);
				} else {
					File videoFile = new File(videoPath);
					setFileSource(videoFile);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			mediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	// 设置video尺寸
	public final void updateVideoSize() {
		try {
			// 获取屏幕大小
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 设置视频区域
			LayoutParams lp = (LayoutParams) videoContainer.getLayoutParams();
			int videoWidth = mediaPlayer.getVideoWidth();
			int videoHeight = mediaPlayer.getVideoHeight();
			int rwidth = dm.widthPixels;
			int rheight = dm.heightPixels;
			int or = getResources().getConfiguration().orientation;
			// Landscape fills the screen height and scales the width by the video's aspect ratio.
			// Portrait fills the width; for example, a 1280x720 video on a 1080-wide screen gets
			// height 720*1080/1280 = 607.
			if (or != Configuration.ORIENTATION_PORTRAIT) {// 当前为横向
				lp.width = videoWidth * rheight / videoHeight;
				lp.height = rheight;
			} else {// 竖向
				lp.width = rwidth;
				lp.height = videoHeight * rwidth / videoWidth;
			}
		} catch (Exception e) {
			e.printStackTrace();// 视频宽高为0时会抛出异常
		}
	}

	// accessory methods
	public final void setFileSource(File videoFile) {
		try {
			FileInputStream fis = new FileInputStream(videoFile);
			FileDescriptor fd = fis.getFD();
			try {
				// The stream is closed once setDataSource returns, and also when it throws; an
				// IOException is only printed.
				mediaPlayer.setDataSource(fd);
			} finally {
				if (null != fis) {
					fis.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless the player exists and is playing. It saves the position so a later play
	 * click can seek back to it, shows the play button and the bar, and cancels the pending hide
	 * and progress tasks.
	 */
	public final void pausePlayback() {
		if (null != this.mediaPlayer && this.mediaPlayer.isPlaying()) {
			this.playing = false;
			this.paused = true;
			this.mediaPlayer.pause();
			this.playButton.setVisibility(View.VISIBLE);// 显示播放
			this.pauseButton.setVisibility(View.GONE);// 隐藏暂停按钮视图
			this.controlBar.setVisibility(View.VISIBLE);
			currentPositionMs = this.mediaPlayer.getCurrentPosition();
			stopProgressUpdates();
		}
	}

	/**
	 * Cancels both pending uiHandler tasks; the controls stay as they are until a task is posted
	 * again.
	 */
	public final void stopProgressUpdates() {
		uiHandler.removeCallbacks(hideControlsTask);
		uiHandler.removeCallbacks(progressUpdater);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Dispatches on the ids set in onCreate: 5 is the surface, 1 is play and 2 is pause.
		switch (v.getId()) {
		case 5:// 点击视频
			uiHandler.removeCallbacks(hideControlsTask);
			// Tapping the video toggles the bar, and showing it schedules an auto-hide after 5
			// seconds.
			if (!controlsVisible) {
				controlBar.setVisibility(View.VISIBLE);
				controlsVisible = true;
				uiHandler.postDelayed(hideControlsTask, 5000);
			} else {
				controlBar.setVisibility(View.GONE);
				controlsVisible = false;
			}
			break;
		case 1:// 播放点击
			if (null != this.mediaPlayer) {
				// With a player present, play acts only after a pause; otherwise the click changes
				// nothing.
				if (paused) {
					playing = true;
					paused = false;
					if (0 < currentPositionMs) {
						mediaPlayer.seekTo(currentPositionMs);// 从上次暂停的位置开始播放
					}
					mediaPlayer.start();
					uiHandler.post(progressUpdater);
					uiHandler.postDelayed(hideControlsTask, 5000);
					playButton.setVisibility(View.GONE);
					pauseButton
							.setVisibility(View.VISIBLE);
				}
			} else {// 播放器尚未创建的时候
				// Without a player, creates one and prepares the current url.
				prepareSource(null);
			}
			break;
		case 2:// 暂停点击
			pausePlayback();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		try {
			completed = true;
			playing = false;
			// maxProgress*durationMs/durationMs equals maxProgress, which fills the bar; it is 0
			// when the duration was never read.
			progressBar
					.setProgress(0 == durationMs ? 0 : maxProgress * durationMs
							/ durationMs);
			currentTimeText.setText(formatTime(durationMs));
			playButton.setVisibility(View.VISIBLE);
			pauseButton
					.setVisibility(View.GONE);
			controlBar.setVisibility(View.VISIBLE);
			// Play is disabled, and completed makes onTouch swallow seek-bar touches, so neither
			// control restarts the finished video.
			playButton.setEnabled(false);
			stopProgressUpdates();
			// Message 19 reaches uiHandler, a PlayerProgressHandler, half a second later.
			uiHandler.sendEmptyMessageDelayed(19, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which runs at the end of this method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, intentFilter);

		Intent intent = getIntent();
		// lockrotate: 0 is free rotation, 3 is portrait, 1 is landscape and 2 is reverse
		// landscape.
		int lockrotate = intent.getIntExtra("lockrotate", 0);
		int videoHeight = intent.getIntExtra("videoHeight", 0);
		switch (lockrotate) {
		case 0:// 不锁定方向
		case 3:// 竖屏
			layoutBaseHeight = 720;
			// Without an intent height, a 406:720 ratio of the screen width is used; for example,
			// 1080 pixels wide gives 609.
			this.videoHeight = videoHeight > 0 ? videoHeight : screenWidth
					* 406 / layoutBaseHeight;
			if (0==lockrotate) {
				try {
					// canWrite is looked up by reflection; if it is missing or returns false, the
					// auto-rotation setting is left unchanged.
					Method canWriteSettitngMethod = Settings.System.class.getDeclaredMethod("canWrite", Context.class);
					boolean hasPer= (boolean) canWriteSettitngMethod.invoke(null, getApplicationContext());
					if (hasPer) {
						Settings.System.putInt(getContentResolver(),
								Settings.System.ACCELEROMETER_ROTATION, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (3==lockrotate) {
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		case 1:// 横屏向右
		case 2:// 横向向左
			layoutBaseHeight = 1280;
			this.videoHeight = LinearLayout.LayoutParams.MATCH_PARENT;
			if (1==lockrotate) {
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}

		// Resume point in ms, applied by onPrepared or by a later play click.
		currentPositionMs = intent.getIntExtra("currentPosition", 0);

		this.url = intent.getStringExtra("url");
		// A missing or empty url falls back to a built-in test video and skips the cache.
		if (null == this.url || this.url.equals("")) {
			this.url = "http://203.0.113.10/videos/2015/09/0_9.mp4";
			Log.i("banner", "测试视频地址 "+ url);
		} else {
			this.url = this.url.toString().trim();
			String cId = intent.getStringExtra("cID");
			String fileName = intent.getStringExtra("fileName");
			FileStorage.init(getApplicationContext());
			// Uncached media is downloaded, with progress sent to progressHandler, while url still
			// holds the remote address; cached media plays from its local path.
			if (!FileStorage.instance.isCached(cId, fileName)) { // 下载到本地缓存
				downloading = true;
				DeviceUtils.downloadFile(url, cId, fileName,
						progressHandler);
			} else {
				this.url = FileStorage.instance.getFilePath(cId,
						fileName);
			}
		}

		// The surface is created once; its id 5 toggles the controls on tap, and it stays disabled
		// until onPrepared.
		if (null == surfaceView) {
			surfaceView = new SurfaceView(this);
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.getHolder().setKeepScreenOn(true);
			SurfaceCallback surfaceCallback = new SurfaceCallback();
			surfaceCallback.player = this;
			surfaceView.getHolder().addCallback(surfaceCallback);

			surfaceView.setId(5);
			surfaceView.setOnClickListener(this);
			surfaceView.setEnabled(false);
			surfaceHolder = surfaceView.getHolder();
		}

		int playPauseButtonWidth = 60 * screenWidth / layoutBaseHeight;

		playButton = new Button(this);
		playButton.setId(1);
		playButton.setOnClickListener(this);
		LayoutParams params = new LayoutParams(playPauseButtonWidth,
				playPauseButtonWidth);
		playButton.setLayoutParams(params);
		playButton.setEnabled(false);

		pauseButton = new Button(this);
		pauseButton
				.setId(2);
		pauseButton.setOnClickListener(this);
		params = new LayoutParams(playPauseButtonWidth, playPauseButtonWidth);
		pauseButton.setLayoutParams(params);
		pauseButton.setVisibility(View.GONE);
		RelativeLayout playPauseButtonLayout = new RelativeLayout(this);
		playPauseButtonLayout.setId(3);
		playPauseButtonLayout.setGravity(Gravity.CENTER);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		playPauseButtonLayout.setLayoutParams(params);
		playPauseButtonLayout.addView(playButton);
		playPauseButtonLayout.addView(pauseButton);

		currentTimeText = new TextView(this);
		currentTimeText.setTextColor(Color.WHITE);
		currentTimeText.setText(formatTime((long) currentPositionMs));
		durationText = new TextView(this);
		durationText.setTextColor(Color.WHITE);
		durationText.setText(formatTime(durationMs));

		separatorText = new TextView(this);
		separatorText.setText("/");
		separatorText.setTextColor(Color.WHITE);

		LinearLayout timeLayout = new LinearLayout(this);
		timeLayout.setId(4);
		timeLayout.setOrientation(LinearLayout.HORIZONTAL);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		timeLayout.setLayoutParams(params);
		// Labels are added as duration, slash, current time, so the current time appears
		// rightmost.
		timeLayout.addView(durationText);
		timeLayout.addView(separatorText);
		timeLayout.addView(currentTimeText);

		progressBar = new SeekBar(this);
		progressBar
				.setOnSeekBarChangeListener(this);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, playPauseButtonLayout.getId());
		params.addRule(RelativeLayout.LEFT_OF, timeLayout.getId());
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		int paddingSize = 15 * screenWidth / layoutBaseHeight;
		progressBar.setLayoutParams(params);
		progressBar
				.setPadding(paddingSize, 0, paddingSize, 0);
		// This touch listener lets onTouch block dragging after completion.
		progressBar.setOnTouchListener(this);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingLayout = new LinearLayout(this);
		loadingLayout.setLayoutParams(params);
		loadingLayout
				.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setGravity(Gravity.CENTER);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ProgressBar loadingIndicator = new ProgressBar(this);
		loadingIndicator.setLayoutParams(params);
		loadingLayout.addView(loadingIndicator);

		// The percentage label exists only while downloading; otherwise bufferPercentText stays
		// null.
		if(downloading){
			bufferPercentText = new TextView(this);
			bufferPercentText.setLayoutParams(params);
			bufferPercentText.setText("0%");
			bufferPercentText.setTextColor(Color.WHITE);
			loadingLayout.addView(bufferPercentText);
		}

		controlBar = new RelativeLayout(this);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		int margins = 5 * screenWidth / layoutBaseHeight;
		params.setMargins(margins, 0, margins, 0);// 与surfaceView 的比例保持一致
		controlBar.setLayoutParams(params);
		// Hidden until onPrepared shows it.
		controlBar.setVisibility(View.GONE);
		controlBar.setBackgroundColor(Color.GRAY);
		controlBar.addView(playPauseButtonLayout);
		controlBar.addView(progressBar);
		controlBar.addView(timeLayout);

		// Builds play and pause backgrounds from assets: the focused and default states use the
		// normal image, and the pressed state uses the pressed image. Both are applied only after
		// all four loads succeed, so any failure leaves both buttons with the default look.
		try{
			InputStream is = getAssets().open("btn_play_normal.png");
			Drawable normalBackgroud =Drawable.createFromStream(is,"btn_play_normal.png");	//设置正常背景图
			is.close();
			is = getAssets().open("btn_play_pressed.png");
			Drawable selectedBackgroud =Drawable.createFromStream(is,"btn_play_pressed.png");	//设置按下背景图
			is.close();
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[]{android.R.attr.state_focused},normalBackgroud);
			drawable.addState(new int[]{android.R.attr.state_pressed},selectedBackgroud);
			drawable.addState(new int[] {}, normalBackgroud);
			is = getAssets().open("btn_pause_normal.png");
			normalBackgroud =Drawable.createFromStream(is,"btn_pause_normal.png");	//设置正常背景图
			is.close();
			is = getAssets().open("btn_pause_pressed.png");
			selectedBackgroud =Drawable.createFromStream(is,"btn_pause_pressed.png");	//设置按下背景图
			is.close();
			StateListDrawable pauseDrawable = new StateListDrawable();
			pauseDrawable.addState(new int[]{android.R.attr.state_focused},normalBackgroud);
			pauseDrawable.addState(new int[]{android.R.attr.state_pressed},selectedBackgroud);
			pauseDrawable.addState(new int[] {}, normalBackgroud);
			playButton.setBackground(drawable);
			pauseButton.setBackground(pauseDrawable);
		}catch (Exception e){
			e.printStackTrace();
		} catch (NoSuchFieldError e) {
			e.printStackTrace();
		}

		videoContainer = new RelativeLayout(this);
		videoLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				this.videoHeight);
		videoLayoutParams
				.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoContainer.setLayoutParams(videoLayoutParams);
		videoContainer.addView(this.surfaceView);
		videoContainer.addView(this.loadingLayout);

		RelativeLayout rootLayout = new RelativeLayout(
				this);
		rootLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rootLayout.addView(videoContainer);
			// 右上角关闭按钮
			try {
                // The close button sits at the top right, fades in over one second and sends
                // clicks to FinishClickListener; any failure, such as a missing close_black.png
                // asset, just leaves it out.
                int dp30    = DeviceUtils.dpToPx(this, 30.0F);
                LayoutParams fParams = new LayoutParams(dp30, dp30);
                Animation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(1000);
                ImageView closeButton = new ImageView(this);
                closeButton.setAnimation(animation);
                FinishClickListener finishClickListener = new FinishClickListener();
                finishClickListener.player = this;
                closeButton.setOnClickListener(finishClickListener);
				InputStream is = getAssets().open("close_black.png");
				Bitmap bitmap=BitmapFactory.decodeStream(is);
				is.close();
				closeButton.setImageBitmap(bitmap);
                fParams.topMargin       = 10;
                fParams.rightMargin      = 10;
                fParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rootLayout.addView(closeButton, fParams);
            } catch (Exception e) {
            }

		setContentView(rootLayout);

		// Holds the play positions written in onPause.
		prefs = getSharedPreferences("quabevik_videoplay", Context.MODE_PRIVATE);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {// 主要更新时间,重要
		// Only user drags update the time label. The bar value maps to ms as
		// progress*durationMs/maxProgress; for example, 50 of 100 on a 60,000 ms video shows
		// 00:30.
		if (fromUser) {
			int newProgress = (0 == maxProgress) ? 0 : progress * durationMs / maxProgress;
			currentTimeText.setText(formatTime(newProgress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the progress task so it does not move the thumb while the user drags.
		stopProgressUpdates();

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {// 重要
		if (null != mediaPlayer) {
			// Seeks to the drop point and restarts the progress and hide tasks; without a player
			// the drag only moves the thumb.
			int progress = seekBar.getProgress();
			int newProgress = 0 == maxProgress ? 0 : progress * durationMs
					/ maxProgress;
			currentPositionMs = newProgress;
			mediaPlayer.seekTo(newProgress);
			uiHandler.post(progressUpdater);
			uiHandler.postDelayed(hideControlsTask, 5000);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return v == progressBar && completed ? true : false;// 播放结束后拦截进度条的触摸
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 横屏时全屏
			System.out.println("h==" + videoContainer.getWidth() + "  "
					+ videoContainer.getHeight());
		} else {
			this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉全屏标志
			System.out.println("v==" + videoContainer.getWidth() + "  "
					+ videoContainer.getHeight());
		}

		// Resizes the video area for the new orientation.
		updateVideoSize();
	}

	/**
	 * Built once in the constructor, so removeCallbacks cancels the same instances that were
	 * posted.
	 */
	public final Runnable hideControlsTask;

	public final Runnable progressUpdater;// 更新进度条

	/**
	 * Runs both tasks and receives message 19 after completion.
	 */
	public final Handler uiHandler = new PlayerProgressHandler(this);

	public QuabevikMediaPlayer() {
		ProgressUpdater progressTask = new ProgressUpdater();
		progressTask.player = this;
		progressUpdater = progressTask;
		ControlsHider hideTask = new ControlsHider();
		hideTask.player = this;
		hideControlsTask = hideTask;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops and frees the player, then unregisters the receiver; an unregister failure is only
		// printed.
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentPositionMs = 0;
		}
		if (null != screenOffReceiver) {
			try {
				unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.gc();
	}

	@Override
	public final void onPause() {

		try {
			// Saves a resume point under playPositon plus the url's hash code, or the full
			// duration when useFullDuration is set, then pauses. Any failure, including no player
			// yet, skips the rest.
			int currentPosition = mediaPlayer.getCurrentPosition();
			if(useFullDuration){
				prefs.edit().putInt("playPositon"
						+ url.hashCode(), mediaPlayer.getDuration()).commit();
			}else {
				prefs.edit().putInt("playPositon"
						+ url.hashCode(), mediaPlayer.getCurrentPosition()).commit();
			}
			if (null != mediaPlayer)
			{
				mediaPlayer.pause();
			}
		}catch (Exception e){

		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Restarts an existing player unless the user paused it or playback completed.
		if (null != mediaPlayer && !paused && !completed) {
			mediaPlayer.start();
		}
		super.onResume();
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		if (!paused) {// 暂停状态下可prepare，但不要改变状态（播放状态）
			if (0 < currentPositionMs) {
				mediaPlayer.seekTo(currentPositionMs);// 从上次暂停的位置开始播放
			}
			mediaPlayer.start();
			playButton.setEnabled(true);
			playButton.setVisibility(View.GONE);
			pauseButton
					.setVisibility(View.VISIBLE);

		}
		// Runs whether or not paused: it hides the spinner, shows the bar, enables taps on the
		// surface and starts the hide and progress tasks.
		loadingLayout.setVisibility(View.GONE);
		controlBar.setVisibility(View.VISIBLE);
		surfaceView.setEnabled(true);
		uiHandler.post(hideControlsTask);
		uiHandler.post(progressUpdater);//刷新进度条
		// Duration and bar maximum are read only on the first preparation; later prepares keep the
		// stored values.
		if (0 == maxProgress || 0 == durationMs) {
			maxProgress = progressBar.getMax();
			durationMs = mediaPlayer.getDuration();
			videoContainer.setMinimumHeight(520);
			videoContainer.invalidate();
		}
		updateVideoSize();// 用这个方法设置video尺寸
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes the new intent to the analytics push tracker; playback is unchanged.
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
}
