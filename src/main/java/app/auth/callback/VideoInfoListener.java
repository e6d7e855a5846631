/*
 * Makes the prepared listener's host background transparent when the info code is 3, and returns
 * true for every info event whatever its code.
 */
package app.auth.callback;

import android.graphics.Color;
import android.media.MediaPlayer;

/** Clears the video view's background once the player reports video-rendering-start (3). */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
	public final VideoPreparedListener preparedListener;

	public VideoInfoListener(VideoPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == 3) {
			this.preparedListener.host.setBackgroundColor(Color.TRANSPARENT);
		}
		return true;
	}
}
