/*
 * Sizes a TextureView so that it keeps the aspect ratio of the video playing in the shared
 * TencentVideoManager player, fitting it inside the parent's measure specs. With no player or no
 * known video size it falls back to 16:9. A non-zero rotation that is a multiple of 90 degrees
 * then adjusts the fitted size. The final size is stored in sizeW and sizeH for the getters and
 * passed to setMeasuredDimension.
 */
package com.dorlador.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.media3.common.Player;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;

public class GSYTextureView extends TextureView {
  public int sizeW;
  public int sizeH;

  public int getSizeH() {
    return sizeH;
  }

  public int getSizeW() {
    return sizeW;
  }

  public GSYTextureView(Context context) {
    super(context);
  }

  public GSYTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The video size comes from the singleton manager's player; if there is no player, both
    // dimensions stay 0 and the 16:9 fallback below applies.
    Player widthPlayer = TencentVideoManager.getInstance().player;
    int videoWidth;
    if (widthPlayer != null)
      videoWidth = widthPlayer.getVideoSize().width;
    else videoWidth = 0;

    Player heightPlayer = TencentVideoManager.getInstance().player;
    int videoHeight;
    if (heightPlayer != null)
      videoHeight = heightPlayer.getVideoSize().height;
    else videoHeight = 0;
    // widthMeasure and heightMeasure keep the default sizes for the rotation step, because
    // widthSize and heightSize are overwritten below. getDefaultSize gives the spec size for
    // AT_MOST and EXACTLY, and the video size for UNSPECIFIED.
    int widthSize = View.getDefaultSize(videoWidth, widthMeasureSpec),
            heightSize = View.getDefaultSize(videoHeight, heightMeasureSpec),
            widthMeasure = View.getDefaultSize(videoWidth, widthMeasureSpec),
            heightMeasure = View.getDefaultSize(videoHeight, heightMeasureSpec);
    // A missing size becomes a 16:9 ratio, so the check on the next line is always true.
    if (videoWidth <= 0 || videoHeight <= 0) {
      videoWidth = 16;
      videoHeight = 9;
    }
    if (videoWidth > 0 && videoHeight > 0) {
      int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
      heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // When both sides are exact, the side that would overflow is shrunk. Example: a 1920x1080
      // video in a 1000x1000 spec gives 1,920,000 against 1,080,000, so heightSize = 1,080,000 /
      // 1920 = 562 and the view is 1000x562.
      if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
        int widthSpecSize = widthSize;
        int heightSpecSize = heightSize;

        int heightChangeWeight = videoWidth * heightSpecSize;
        int widthChangeWeight = widthSpecSize * videoHeight;
        if (heightChangeWeight < widthChangeWeight) {
          widthSize = heightChangeWeight / videoHeight;
        } else if (heightChangeWeight > widthChangeWeight) {
          heightSize = widthChangeWeight / videoWidth;
        }
      } else if (widthSpecMode == MeasureSpec.EXACTLY) {
        // The width is fixed and the height follows the ratio, for example 16:9 at width 800 gives
        // 450. An AT_MOST bound keeps the spec height if the derived height would exceed it.
        int height = videoHeight * widthSize / videoWidth;
        if (heightSpecMode != MeasureSpec.AT_MOST || height <= heightSize) {
          heightSize = height;
        }
      } else if (heightSpecMode == MeasureSpec.EXACTLY) {
        int width = videoWidth * heightSize / videoHeight;
        if (widthSpecMode != MeasureSpec.AT_MOST || width <= widthSize) {
          widthSize = width;
        }
      } else {
        // Neither side is exact, so the raw video size is the start. Each side that passes its
        // AT_MOST bound is clamped, and the other side is rescaled to keep the ratio.
        int widthSpecSize = videoWidth;
        int heightSpecSize = videoHeight;
        if (heightSpecMode != MeasureSpec.AT_MOST || heightSpecSize <= heightSize) {
          heightSize = heightSpecSize;
        } else {
          widthSpecSize = heightSize * videoWidth / videoHeight;
        }
        if (widthSpecMode != MeasureSpec.AT_MOST || widthSpecSize <= widthSize) {
          widthSize = widthSpecSize;
        } else {
          heightSize = videoHeight * widthSize / videoWidth;
        }
      }
    }
    // For rotations of 90, 180 or 270 degrees, one side becomes widthMeasure and the other is
    // rescaled. Example: a 1080x1920 area with a fitted size of 1080x607 takes the else branch and
    // gives 1921x1080 (1080*1080/607 = 1921.58, truncated), which fills a portrait area once it is
    // turned by 90 degrees.
    if (getRotation() != 0 && getRotation() % 90 == 0) {
      if (widthMeasure < heightMeasure ? widthSize <= heightSize : widthSize > heightSize) {
        heightSize = (int) (((float) heightSize) * widthSize / widthMeasure);
        widthSize = widthMeasure;
      } else {
        widthSize = (int) (((float) widthSize) * widthMeasure / heightSize);
        heightSize = widthMeasure;
      }
    }
    sizeH = heightSize;
    sizeW = widthSize;
    setMeasuredDimension(widthSize, heightSize);
  }
}
