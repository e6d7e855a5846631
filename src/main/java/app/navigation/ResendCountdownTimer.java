/*
 * A 60-second countdown, ticking each second, for a resend button. During the countdown the view
 * shows the seconds left on a grey background and cannot be clicked. When it finishes it shows the
 * resend label on red and can be clicked again.
 */
package app.navigation;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crypto.AppHelper;

public final class ResendCountdownTimer extends CountDownTimer {

    public SpannableString countdownText;
    public final TextView textView;
    public final int finishColor;

    public ResendCountdownTimer(TextView textView, int finishColor) {
        super(60000L, 1000L);
        this.textView = textView;
        this.finishColor = finishColor;

        // The view must sit in a LinearLayout, or this cast throws. Gravity 21 is Gravity.RIGHT |
        // CENTER_VERTICAL, and the size is 62 × 31 dp with a 12 dp right margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.gravity = 21;
        layoutParams.width = AppHelper.dipToPx(textView.getContext(), 62.0F);
        layoutParams.height = AppHelper.dipToPx(textView.getContext(), 31.0F);
        layoutParams.setMargins(0, 0, AppHelper.dipToPx(textView.getContext(), 12.0F), 0);
        textView.setLayoutParams(layoutParams);

        // 17 is Gravity.CENTER, and text size unit 2 is sp.
        textView.setGravity(17);
        textView.setTextSize(2, 13.0F);
    }

    @Override
    public void onFinish() {
        this.textView.setText("重发");
        this.countdownText = new SpannableString("重发");
        ForegroundColorSpan span = new ForegroundColorSpan(this.finishColor);
        // Colours both characters of the label with finishColor. Span flag 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE, and -65536 below is opaque red.
        this.countdownText.setSpan(span, 0, 2, 17);
        this.textView.setText(this.countdownText);
        this.textView.setBackgroundColor(-65536);
        this.textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.textView.setClickable(false);
        TextView view = this.textView;
        String background = "#d6d6d6";
        view.setBackgroundColor(Color.parseColor(background));
        String prefix = "重发";
        // Whole seconds, truncated: 59,400 ms left shows the label followed by "59S".
        String seconds = millisUntilFinished / 1000L + "S";
        String text = prefix + seconds;
        this.textView.setText(text);
        this.countdownText = new SpannableString(this.textView.getText().toString());
        // -1 is opaque white, applied over the whole tick text.
        ForegroundColorSpan span = new ForegroundColorSpan(-1);
        this.countdownText.setSpan(span, 0, text.length(), 17);
        this.textView.setText(this.countdownText);
    }
}
