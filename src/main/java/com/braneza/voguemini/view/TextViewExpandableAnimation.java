/*
 * A comment row whose text collapses and expands with a line-by-line animation, with optional time
 * and delete controls. setText fills the views and registers an ExpandPreDrawListener that, after
 * layout, records lineCount and shows or hides the toggle. A click on the hint or the text starts
 * a LineAnimationRunnable on a new thread, which posts line counts to handler. These pieces share
 * expanded, lineCount and expandLines, and expandListener is told about load, change and delete.
 */
package com.braneza.voguemini.view;

import app.message.UiMessageHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TextViewExpandableAnimation extends LinearLayout implements
        OnClickListener {

    public final TextView deleteView;
    public final View deleteAndTimeLayout;
    public TextView timeView;

    public final int textColor;

    public static final int DEFAULT_STATE = 0;

    /**
     * Milliseconds that LineAnimationRunnable sleeps before each one-line step. At 22 ms per line,
     * a 10-line change takes about 220 ms.
     */
    public int sleepTime = 22;

    public TextView contentView;
    public final TextView hintView;
    public final RelativeLayout toggleLayout;

    public Drawable drawableShrink;
    public Drawable drawableExpand;

    public CharSequence textContent;

    public String expandText;
    public String shrinkText;

    /**
     * The wrapped line count of the text, set by the pre-draw listener; it stays 0 until the first
     * measure.
     */
    public int lineCount;

    /**
     * The line limit from the layout attribute, 10 when the attribute is not set.
     */
    public int expandLines;

    /**
     * Set true by setExpandState when lines are cut and flipped on each toggle click. onClick
     * reads it to pick the animation direction.
     */
    public boolean expanded = false;

    /**
     * Reset by setText. The pre-draw listener runs its first-layout setup only while this is true.
     */
    public boolean firstDraw = true;

    public ItemListener expandListener;

    /**
     * True when setText received a positive color, in which case the pre-draw listener opens the
     * text straight to that count.
     */
    public boolean animate;

    /**
     * Receives the line-step messages that LineAnimationRunnable sends from its thread.
     */
    public final UiMessageHandler handler = new UiMessageHandler(this, 3);
    public final float textSize;

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewExpandableAnimation);
        // lines to display by default
        expandLines = typedArray.getInteger(1, 10);
        // drawable to show when textview has been shrinked
        drawableShrink = typedArray.getDrawable(2);
        // drawable to show when textview has been expanded
        drawableExpand = typedArray.getDrawable(0);
        // text to show when textview has been expanded
        shrinkText = typedArray.getString(6);
        // text to show when textview has been shrunk
        expandText = typedArray.getString(5);
        // Missing attributes fall back to the arrow icons and to the expand and shrink string
        // resources.
        if (drawableShrink == null) {
            drawableShrink = ContextCompat.getDrawable(context, R.drawable.icon_green_arrow_up);
        }

        if (drawableExpand == null) {
            drawableExpand = ContextCompat.getDrawable(context, R.drawable.icon_green_arrow_down);
        }

        if (TextUtils.isEmpty(shrinkText)) {
            shrinkText = context.getString(R.string.shrink);
        }

        if (TextUtils.isEmpty(expandText)) {
            expandText = context.getString(R.string.expand);
        }

        // text color
        this.textColor = typedArray.getColor(3, ContextCompat.getColor(context, R.color.color_gray_light_content_text));
        // The default of 14 is in pixels, because getDimension returns pixels and
        // Paint.setTextSize also takes pixels.
        this.textSize = typedArray.getDimension(4, 14);
        // Recycled only after every attribute has been read.
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this layout, so the findViewById calls below find its children.
        inflater.inflate(R.layout.layout_textview_expand_animation, this);

        toggleLayout = (RelativeLayout) findViewById(R.id.rl_expand_text_view_animation_toggle_layout);

        contentView = (TextView) findViewById(R.id.tv_expand_text_view_animation);
        deleteView = (TextView) findViewById(R.id.delete_comment);

        contentView.setTextColor(textColor);
        contentView.getPaint().setTextSize(textSize);

        deleteAndTimeLayout = findViewById(R.id.delete_and_time);

        hintView = (TextView) findViewById(R.id.tv_expand_text_view_animation_hint);
        hintView.setTextColor(Color.rgb(240, 22, 22));
        // Only the hint gets a listener here. The content and delete views get theirs later from
        // setExpandState and setText.
        hintView.setOnClickListener(this);
    }

    /**
     * Static entry point that lets other code run the private setExpandState.
     */
    public static void applyExpandState(TextViewExpandableAnimation animation, int lines) {
        animation.setExpandState(lines);
    }

    public Drawable getDrawableExpand() {
        return drawableExpand;
    }

    public Drawable getDrawableShrink() {
        return drawableShrink;
    }

    public int getExpandLines() {
        return expandLines;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public CharSequence getTextContent() {
        return textContent;
    }

    public final void initExpandState() {
        // Caps the text at 3 lines, but only when it is longer than that. For example, lineCount
        // 15 with expandLines 10 shows 3 lines, and because 10 is below 15 the toggle appears
        // offering expand.
        if (lineCount > 3) {
            contentView.setMaxLines(3);
            contentView.invalidate();
        }
        setExpandState(expandLines);
    }

    /**
     * lines is the final visible count. Below lineCount the text is still cut, so the hint offers
     * expand and the listener gets onDataLoaded. Otherwise the listener gets onItemChanged with the
     * full lineCount.
     */
    public final void updateExpandState(int lines) {
        toggleLayout.setVisibility(View.VISIBLE);
        if (lines < lineCount) {
            hintView.setText(expandText);
            if (expandListener != null) {
                expandListener.onDataLoaded();
            }
        } else {
            hintView.setText(shrinkText);
            if (expandListener != null) {
                expandListener.onItemChanged(lineCount);
            }
        }
    }

    private void setExpandState(int lines) {
        if (lines < lineCount) {
            expanded = true;
            toggleLayout.setVisibility(View.VISIBLE);
            contentView.setOnClickListener(this);
            hintView.setText(expandText);
        } else {
            expanded = false;
            toggleLayout.setVisibility(View.GONE);
            contentView.setOnClickListener(null);
            hintView.setText(shrinkText);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_expand_text_view_animation_hint || id == R.id.tv_expand_text_view_animation) {
            animate = false;
            // When expanded is true the animation runs from 3 up to lineCount, and when false from
            // lineCount down to 3, with final code 4. For example, lineCount 7 sends 4, 5, 6 and
            // 7, then code 4 with 7.
            if (expanded) {
                new Thread(new LineAnimationRunnable(this, 3, lineCount, 4, 1)).start();
            } else {
                new Thread(new LineAnimationRunnable(this, lineCount, 3, 4, 1)).start();
            }
            // Flipped as soon as the thread starts, not when the animation ends.
            expanded = !expanded;
        } else if (id == R.id.delete_comment) {
            // The delete view gets this listener only from setText with shouldShowDeleteButton
            // true.
            expandListener.delete();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDrawableExpand(Drawable drawableExpand) {
        this.drawableExpand = drawableExpand;
    }

    public void setDrawableShrink(Drawable drawableShrink) {
        this.drawableShrink = drawableShrink;
    }

    public void setExpandLines(int expandLineCount) {
        // Animates from expandLines when expanded is true, otherwise from lineCount, toward the
        // new limit clamped to lineCount. For example, expanded false, lineCount 12 and limit 5
        // run from 12 down to 5, while a limit of 20 stops at 12. The final message uses code 3.
        int start = expanded ? expandLines : lineCount;
        int end = expandLineCount;
        if (lineCount < expandLineCount) {
            end = lineCount;
        }
        new Thread(new LineAnimationRunnable(this, start, end, 3, 1)).start();
        // Stored right away, while the thread is still running.
        expandLines = expandLineCount;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * set the text to expand/collapse with expanding/collapsing animation
     */
    public void setText(CharSequence text, int color, String time, boolean shouldShowDeleteButton) {
        // A positive color doubles as the line count to open to. Zero or less leaves the pre-draw
        // listener to its first-layout setup.
        animate = color > 0;

        textContent = text;
        timeView = (TextView) findViewById(R.id.time_comment);

        // Starts at 3 lines, and the pre-draw listener adjusts this after layout.
        contentView.setMaxLines(3);
        if (time != null && time.length() > 0) {
            timeView.setText(time);
            deleteAndTimeLayout.setVisibility(View.VISIBLE);
        } else {
            deleteAndTimeLayout.setVisibility(View.GONE);
        }

        if (shouldShowDeleteButton) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(this);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
            deleteView.setOnClickListener(null);
        }

        // Lets the next pre-draw pass redo the first-layout setup for this text.
        firstDraw = true;

        contentView = (TextView) findViewById(R.id.tv_expand_text_view_animation);
        if (text != null) {
            // toString drops any spans in the given text, and null is shown as empty text.
            contentView.setText(text.toString());
        } else {
            contentView.setText("");
        }
        // Measured on the next frame, once the new text has been laid out.
        ExpandPreDrawListener listener = new ExpandPreDrawListener(this, color, 1);
        contentView.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public void setTextExpandListener(ItemListener listener) {
        this.expandListener = listener;
    }

}
