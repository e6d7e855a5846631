package app.auth.callback;

import android.media.MediaPlayer;

/** Restarts the video when playback completes and replaces the player's info listener. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	public final com.chuanglan.shanyan_sdk.view.a_2 videoView;

	public VideoCompletionListener(com.chuanglan.shanyan_sdk.view.a_2 videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Restarting here loops playback for as long as the view exists.
		this.videoView.start();
		// The replacement listener means the background-clearing listener stops receiving events
		// after the first loop.
		mp.setOnInfoListener(new NoOpInfoListener());
	}
}
