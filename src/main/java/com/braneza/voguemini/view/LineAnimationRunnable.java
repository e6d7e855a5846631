/*
 * Animates a text view's visible line count one line at a time from a background thread by posting
 * messages to the view's handler. It counts from start toward end and sleeps sleepTime
 * milliseconds before each step, sending what 2 with the new count as arg1. It then sends one last
 * message with what set to the what field and end as arg1. Type 0 posts to
 * CommentTextViewExpandableAnimation.expandAnimator and any other type posts to
 * TextViewExpandableAnimation.handler. Because every step sleeps, the shown callers start it on a
 * new Thread.
 */
package com.braneza.voguemini.view;

import android.os.Message;
import android.widget.LinearLayout;

public final class LineAnimationRunnable implements Runnable {

    public final LinearLayout layout;
    /**
     * The line count to finish at, which is also sent with the final message.
     */
    public final int end;
    public final int start;
    /**
     * The message code for the final message. The shown callers pass 4 from onClick and 3 from
     * setExpandLines.
     */
    public final int what;
    public final int type;

    public LineAnimationRunnable(LinearLayout linearLayout, int start, int end, int what, int type) {
        this.type = type;
        this.layout = linearLayout;
        this.start = start;
        this.end = end;
        this.what = what;
    }

    @Override
    public final void run() {
        int i = this.type;
        switch (i) {
            case 0: {
                CommentTextViewExpandableAnimation commentTextViewExpandableAnimation = (CommentTextViewExpandableAnimation) layout;
                int from = this.start;
                int to = this.end;
                // Counting up: start 3 and end 6 send 4, 5 and 6, each after one sleep. When start
                // equals end, only the final message is sent.
                if (from < to) {
                    int line = from;
                    while (true) {
                        int next = line + 1;
                        if (line >= to) {
                            break;
                        }
                        // The message is obtained before the sleep and sent after it.
                        Message message = commentTextViewExpandableAnimation.expandAnimator.obtainMessage(2, next, 0);
                        try {
                            Thread.sleep(commentTextViewExpandableAnimation.sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        commentTextViewExpandableAnimation.expandAnimator.sendMessage(message);
                        line = next;
                    }
                } else if (from > to) {
                    // Counting down: start 6 and end 3 send 5, 4 and 3.
                    int line = from;
                    while (true) {
                        int next = line - 1;
                        if (line <= to) {
                            break;
                        }
                        Message message = commentTextViewExpandableAnimation.expandAnimator.obtainMessage(2, next, 0);
                        try {
                            Thread.sleep(commentTextViewExpandableAnimation.sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        commentTextViewExpandableAnimation.expandAnimator.sendMessage(message);
                        line = next;
                    }
                }
                // Sent unconditionally, so the receiver gets the end count even when no steps ran.
                Message doneMessage = commentTextViewExpandableAnimation.expandAnimator.obtainMessage(this.what, to, 0);
                commentTextViewExpandableAnimation.expandAnimator.sendMessage(doneMessage);
                break;
            }
            // Runs the same sequence against the handler of TextViewExpandableAnimation.
            default: {
                TextViewExpandableAnimation textViewExpandableAnimation = (TextViewExpandableAnimation) layout;
                int from = this.start;
                int to = this.end;
                if (from < to) {
                    int line = from;
                    while (true) {
                        int next = line + 1;
                        if (line >= to) {
                            break;
                        }
                        Message message = textViewExpandableAnimation.handler.obtainMessage(2, next, 0);
                        try {
                            Thread.sleep(textViewExpandableAnimation.sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        textViewExpandableAnimation.handler.sendMessage(message);
                        line = next;
                    }
                } else if (from > to) {
                    int line = from;
                    while (true) {
                        int next = line - 1;
                        if (line <= to) {
                            break;
                        }
                        Message message = textViewExpandableAnimation.handler.obtainMessage(2, next, 0);
                        try {
                            Thread.sleep(textViewExpandableAnimation.sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        textViewExpandableAnimation.handler.sendMessage(message);
                        line = next;
                    }
                }
                Message doneMessage = textViewExpandableAnimation.handler.obtainMessage(this.what, to, 0);
                textViewExpandableAnimation.handler.sendMessage(doneMessage);
                break;
            }
        }
    }
}
