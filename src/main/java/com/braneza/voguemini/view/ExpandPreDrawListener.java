/*
 * Measures, once the text has been laid out, how many lines an expandable comment view wraps to,
 * then sets its collapsed or expanded state before the next draw. Type 0 drives
 * CommentTextViewExpandableAnimation and any other type drives TextViewExpandableAnimation. index
 * carries the line count to open to when the view was asked to animate. Each branch first removes
 * itself from the view tree observer, so it acts on a single frame, and it returns true so that
 * frame still draws.
 */
package com.braneza.voguemini.view;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final LinearLayout layout;
    /**
     * The target visible line count. For TextViewExpandableAnimation it is the color argument
     * passed to setText.
     */
    public final int index;
    public final int type;

    public ExpandPreDrawListener(LinearLayout linearLayout, int i, int type) {
        this.type = type;
        this.layout = linearLayout;
        this.index = i;
    }

    @Override
    public final boolean onPreDraw() {
        int i = this.type;
        switch (i) {
            case 0: {
                CommentTextViewExpandableAnimation commentTextViewExpandableAnimation = (CommentTextViewExpandableAnimation) layout;
                // getLineCount is only meaningful after layout, which is why this runs in a
                // pre-draw callback.
                commentTextViewExpandableAnimation.totalLines = commentTextViewExpandableAnimation.contentView.getLineCount();
                // Removed at once so later frames do not measure again or reset the state.
                commentTextViewExpandableAnimation.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (commentTextViewExpandableAnimation.totalLines > commentTextViewExpandableAnimation.expandLines) {
                    commentTextViewExpandableAnimation.toggleLayout.setVisibility(0);
                    if (commentTextViewExpandableAnimation.hasLines) {
                        int start = commentTextViewExpandableAnimation.expandLines;
                        int target = this.index;
                        // Raises the max lines one step at a time from expandLines up to index,
                        // all within this one callback, so only the last value is drawn. For
                        // example, expandLines 3 and index 6 set 4, 5 and then 6. Nothing happens
                        // when index is not above expandLines.
                        if (start < target) {
                            int line = start;
                            while (true) {
                                int next = line + 1;
                                if (line >= target) {
                                    break;
                                }
                                commentTextViewExpandableAnimation.contentView.setMaxLines(next);
                                commentTextViewExpandableAnimation.contentView.invalidate();
                                line = next;
                            }
                        }
                        commentTextViewExpandableAnimation.toggleLayout.setVisibility(0);
                        int shownLines = this.index;
                        // Showing fewer lines than the total means the text is still cut, so the
                        // hint offers expand.
                        if (shownLines < commentTextViewExpandableAnimation.totalLines) {
                            commentTextViewExpandableAnimation.hintView.setText(commentTextViewExpandableAnimation.expandText);
                        } else {
                            commentTextViewExpandableAnimation.hintView.setText(commentTextViewExpandableAnimation.shrinkText);
                        }
                        // Clearing layoutPending makes the first-layout block below skip.
                        commentTextViewExpandableAnimation.layoutPending = false;
                        commentTextViewExpandableAnimation.expanded = false;
                    }
                    // This is first-layout setup with no animation target, and it hands the line
                    // limit over to applyMaxLines.
                    if (commentTextViewExpandableAnimation.layoutPending) {
                        boolean z = commentTextViewExpandableAnimation.totalLines > commentTextViewExpandableAnimation.expandLines;
                        commentTextViewExpandableAnimation.layoutPending = false;
                        if (z) {
                            commentTextViewExpandableAnimation.expanded = true;
                            commentTextViewExpandableAnimation.applyMaxLines();
                        } else {
                            commentTextViewExpandableAnimation.expanded = false;
                            commentTextViewExpandableAnimation.contentView.setMaxLines(commentTextViewExpandableAnimation.expandLines);
                            commentTextViewExpandableAnimation.toggleLayout.setVisibility(8);
                            commentTextViewExpandableAnimation.contentView.setOnClickListener(null);
                        }
                    }
                } else {
                    // Short text hides the toggle and removes the content click so taps cannot
                    // toggle it.
                    commentTextViewExpandableAnimation.toggleLayout.setVisibility(8);
                    commentTextViewExpandableAnimation.expanded = false;
                    commentTextViewExpandableAnimation.contentView.setMaxLines(commentTextViewExpandableAnimation.expandLines);
                    commentTextViewExpandableAnimation.toggleLayout.setVisibility(8);
                    commentTextViewExpandableAnimation.contentView.setOnClickListener(null);
                }
                // Returning true lets the frame draw.
                return true;
            }
            default: {
                TextViewExpandableAnimation textViewExpandableAnimation = (TextViewExpandableAnimation) layout;
                textViewExpandableAnimation.lineCount = textViewExpandableAnimation.contentView.getLineCount();
                textViewExpandableAnimation.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                // animate is set by setText when its color argument is positive, and the text then
                // opens directly to index lines.
                if (textViewExpandableAnimation.animate) {
                    int start = textViewExpandableAnimation.expandLines;
                    int target = this.index;
                    if (start < target) {
                        int line = start;
                        while (true) {
                            int next = line + 1;
                            if (line >= target) {
                                break;
                            }
                            textViewExpandableAnimation.contentView.setMaxLines(next);
                            textViewExpandableAnimation.contentView.invalidate();
                            line = next;
                        }
                    }
                    // Sets the hint and notifies the expand listener for the final count. Setting
                    // firstDraw to false makes the block below skip.
                    textViewExpandableAnimation.updateExpandState(target);
                    textViewExpandableAnimation.firstDraw = false;
                    textViewExpandableAnimation.expanded = false;
                }
                if (textViewExpandableAnimation.firstDraw) {
                    // Text longer than expandLines shows the toggle and lets initExpandState cap
                    // the text. Otherwise the text is capped at expandLines and the toggle is
                    // hidden.
                    if (textViewExpandableAnimation.lineCount > textViewExpandableAnimation.expandLines) {
                        textViewExpandableAnimation.toggleLayout.setVisibility(0);
                        textViewExpandableAnimation.expanded = true;
                        textViewExpandableAnimation.initExpandState();
                    } else {
                        textViewExpandableAnimation.toggleLayout.setVisibility(8);
                        textViewExpandableAnimation.expanded = false;
                        textViewExpandableAnimation.contentView.setMaxLines(textViewExpandableAnimation.expandLines);
                        textViewExpandableAnimation.toggleLayout.setVisibility(8);
                        textViewExpandableAnimation.contentView.setOnClickListener(null);
                    }
                }
                return true;
            }
        }
    }
}
