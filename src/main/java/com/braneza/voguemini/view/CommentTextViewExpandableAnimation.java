/*
 * Comment block that shows text with an optional time row, an optional delete button and a hint
 * that toggles between a short and a full view. setText fills the views and defers line measuring
 * to a pre-draw listener; applyExpandState and applyMaxLines then decide whether the toggle row
 * appears and what the hint says. A hint click starts a thread running LineAnimationRunnable
 * between 3 lines and totalLines and flips expanded, and setExpandLines starts one toward a new
 * line count. Icons, texts, color and size come from styled attributes with resource fallbacks.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.message.UiMessageHandler;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommentTextViewExpandableAnimation extends LinearLayout implements View.OnClickListener {

    static {
        ZERO = 0;
    }

    public CharSequence textContent;

    public final RelativeLayout toggleLayout;
    public final View timeLayout;
    public TextView timeView;
    public final TextView deleteView;
    public final TextView hintView;
    public boolean layoutPending;
    public boolean hasLines;
    public int totalLines;
    public int expandLines;
    /**
     * When true, a hint click animates from 3 lines up to totalLines; when false, from totalLines
     * down to 3. The flag flips right after the thread starts.
     */
    public boolean expanded;
    public int sleepTime;
    public Drawable drawableShrink;
    public Drawable drawableExpand;
    public String shrinkText;
    public String expandText;
    public TextView contentView;
    public final int textColor;
    public final float textSize;
    public static final int ZERO;

    public final UiMessageHandler expandAnimator;

    public CommentTextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.expanded = false;
        this.layoutPending = true;
        this.sleepTime = 22;
        this.expandAnimator = new UiMessageHandler(this, 1);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewExpandableAnimation);
        // Attribute indexes: 1 is the line limit (default 10), 2 and 0 are the shrink and expand
        // icons, 6 and 5 their texts, 3 the text color and 4 the text size; missing icons and
        // empty texts fall back to bundled resources.
        this.expandLines = typedArray.getInteger(1, 10);
        this.drawableShrink = typedArray.getDrawable(2);
        this.drawableExpand = typedArray.getDrawable(0);
        this.shrinkText = typedArray.getString(6);
        this.expandText = typedArray.getString(5);
        if (this.drawableShrink == null) {
            this.drawableShrink = ContextCompat.getDrawable(context, R.drawable.icon_green_arrow_up);
        }

        if (this.drawableExpand == null) {
            this.drawableExpand = ContextCompat.getDrawable(context, R.drawable.icon_green_arrow_down);
        }

        if (TextUtils.isEmpty(this.shrinkText)) {
            this.shrinkText = context.getString(R.string.shrink);
        }

        if (TextUtils.isEmpty(this.expandText)) {
            this.expandText = context.getString(R.string.expand);
        }

        this.textColor = typedArray.getColor(3, ContextCompat.getColor(context, R.color.color_gray_light_content_text));
        // getDimension returns pixels, so the fallback 14.0F is 14px, not 14sp.
        this.textSize = typedArray.getDimension(4, 14.0F);
        typedArray.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_textview_expand_animation, this);
        this.toggleLayout = (RelativeLayout) this.findViewById(R.id.rl_expand_text_view_animation_toggle_layout);
        this.contentView = (TextView) this.findViewById(R.id.tv_expand_text_view_animation);
        this.deleteView = (TextView) this.findViewById(R.id.delete_comment);
        this.contentView.setTextColor(this.textColor);
        // Set on the Paint directly, so the size is taken as pixels.
        this.contentView.getPaint().setTextSize(this.textSize);
        this.timeLayout = this.findViewById(R.id.delete_and_time);
        this.hintView = (TextView) this.findViewById(R.id.tv_expand_text_view_animation_hint);
        this.hintView.setTextColor(Color.rgb(240, 22, 22));
        this.hintView.setOnClickListener(this);
    }

    // Lets the helper classes update the expand state.
    public static void applyExpandState(CommentTextViewExpandableAnimation view, int lines) {
        view.setExpandState(lines);
    }

    private void setExpandState(int lines) {
        if (lines < totalLines) {
            expanded = true;
            toggleLayout.setVisibility(VISIBLE);
            contentView.setOnClickListener(this);
            hintView.setText(expandText);
            return;
        }
        expanded = false;
        toggleLayout.setVisibility(GONE);
        contentView.setOnClickListener(null);
        hintView.setText(shrinkText);
    }

    public final void applyMaxLines() {
        // Texts longer than 3 lines are clipped to 3, then the toggle is decided against
        // expandLines, not against 3.
        if (totalLines > 3) {
            contentView.setMaxLines(3);
            contentView.invalidate();
        }
        setExpandState(expandLines);
    }

    public Drawable getDrawableExpand() {
        return this.drawableExpand;
    }

    public Drawable getDrawableShrink() {
        return this.drawableShrink;
    }

    public int getExpandLines() {
        return this.expandLines;
    }

    public int getSleepTime() {
        return this.sleepTime;
    }

    public CharSequence getTextContent() {
        return this.textContent;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.delete_comment) {
            throw null;
        }

        // Clicks on the text itself have a different id, so they only reach the tracking call
        // below.
        if (id == R.id.tv_expand_text_view_animation_hint) {
            this.hasLines = false;
            int lines;
            if (this.expanded) {
                lines = this.totalLines;
                (new Thread(new LineAnimationRunnable(this, 3, lines, 4, 0))).start();
            } else {
                lines = this.totalLines;
                (new Thread(new LineAnimationRunnable(this, lines, 3, 4, 0))).start();
            }

            this.expanded ^= true;
        }

        // Every click that gets here is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setDrawableExpand(Drawable drawable) {
        this.drawableExpand = drawable;
    }

    public void setDrawableShrink(Drawable drawable) {
        this.drawableShrink = drawable;
    }

    public void setExpandLines(int lines) {
        int from = this.expanded ? this.expandLines : this.totalLines;
        int total = this.totalLines;
        int target = lines;
        if (total < lines) {
            target = total;
        }

        (new Thread(new LineAnimationRunnable(this, from, target, 3, 0))).start();
        this.expandLines = lines;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setText(CharSequence text, int lines, String time, boolean deletable) {
        this.hasLines = lines > 0;
        this.textContent = text;
        this.timeView = (TextView) this.findViewById(R.id.time_comment);
        if (time != null && time.length() > 0) {
            this.timeView.setText(time);
            this.timeLayout.setVisibility(VISIBLE);
        } else {
            this.timeLayout.setVisibility(GONE);
        }

        TextView textView;
        if (deletable) {
            this.deleteView.setVisibility(VISIBLE);
            this.deleteView.setOnClickListener(this);
        } else {
            // INVISIBLE still keeps the delete view's space; its listener is removed so taps do
            // nothing.
            this.deleteView.setVisibility(INVISIBLE);
            this.deleteView.setOnClickListener((OnClickListener) null);
        }

        // layoutPending is raised again for the new text, and a null text is shown as an empty
        // string.
        this.layoutPending = true;
        this.contentView = (TextView) this.findViewById(R.id.tv_expand_text_view_animation);
        if (text != null) {
            this.contentView.setText(text.toString());
        } else {
            this.contentView.setText("");
        }
        textView = this.contentView;
        ViewTreeObserver observer = textView.getViewTreeObserver();
        // Line counts exist only after layout, so measuring is left to a pre-draw listener, which
        // removes itself once it has measured.
        observer.addOnPreDrawListener(new ExpandPreDrawListener(this, lines, 0));
    }

    // The listener is not used.
    public void setTextExpandListener(ExpandableTag listener) {
    }
}
