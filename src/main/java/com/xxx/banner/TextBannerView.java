/*
 * Text-only banner: a FrameLayout in the config's background color holding one TextView. The
 * TextView is styled from the TextInfo fields for color, size, bold, italic, underline, line
 * spacing, font and alignment. All styling happens once in the constructor, and clicks handed to
 * onClick are only reported to analytics.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabevik.main.QuabevikBannerAd;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xxx.ads.TextInfo;
import com.xxx.device.DeviceUtils;

final public class TextBannerView extends FrameLayout implements View.OnClickListener {
  final public static int NONE = 0;

  @Override
  public final void onClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /** Builds a text banner from the given text settings. */
  public TextBannerView(Context context, TextInfo textConfig) {
    super(context);

    new EmptyHandler();
    setBackgroundColor(textConfig.backgroundColor);

    TextView text = new TextView(context);
    text.setText(new SpannableString(textConfig.text));
    text.setBackgroundColor(Color.TRANSPARENT);
    text.setTextColor(textConfig.textColor);
    text.setLinkTextColor(textConfig.textColor);

    // A size of 0 or below keeps the TextView's default. Positive values are in sp, so they follow
    // the user's font scale.
    if (textConfig.textSize > 0) {
      text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textConfig.textSize);
    }

    // Any nonzero bold or italic counts as set; both set gives BOLD | ITALIC, which equals
    // Typeface.BOLD_ITALIC.
    int tf = (textConfig.bold != 0 ? Typeface.BOLD : 0) | (textConfig.italic != 0 ? Typeface.ITALIC : 0);
    text.setTypeface(Typeface.DEFAULT, tf);

    if (textConfig.underline != 0) {
      text.getPaint().setUnderlineText(true);
    }

    // lineSpacing is in dp, converted to pixels and added as extra space between lines, with the
    // multiplier left at 1.
    if (textConfig.lineSpacing > 0) {
      text.setLineSpacing(DeviceUtils.dpToPx(getContext(), textConfig.lineSpacing),
          1.0f);
    }

    // A global typeface from QuabevikBannerAd takes priority over fontPath. If loading fails, the
    // exception is logged and the typeface set above stays.
    try {
      Typeface typeface = null;
      if (QuabevikBannerAd.getTypeFace() != null) {
        typeface = QuabevikBannerAd.getTypeFace();
      }
      else if (!TextUtils.isEmpty(textConfig.fontPath)) {
        typeface = Typeface.createFromAsset(context.getAssets(), textConfig.fontPath);
      }
      if (typeface != null) {
        text.setTypeface(typeface, tf);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    int gravity = 0;
    // align 1 centers the text, 2 is top right, 3 middle left, 4 bottom left, 5 bottom right and 6
    // middle right. 0 and any other value put it at the top left.
    switch (textConfig.align) {
      case 1:
        gravity = Gravity.CENTER;
        break;
      case 2:
        gravity = Gravity.TOP | Gravity.RIGHT;
        break;
      case 3:
        gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        break;
      case 4:
        gravity = Gravity.BOTTOM | Gravity.LEFT;
        break;
      case 5:
        gravity = Gravity.BOTTOM | Gravity.RIGHT;
        break;
      case 6:
        gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        break;
      default:
        gravity = Gravity.TOP | Gravity.LEFT;
    }

    addView(text, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
  }
}
