/*
 * Redraws the PIN entry field slot by slot: each slot's background, its typed character or the
 * single-character hint, and a blinking cursor line. onDraw reuses the parent's slot rectangles,
 * character baselines and paints, and adds a cursor drawn with linePaint after the last typed
 * character, or in the first slot when the field is empty. The blink is driven by redrawing: each
 * pass through the cursor code toggles it once more than 500 ms have passed and schedules another
 * redraw 500 ms later.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import app.context.ApplicationHolder;
import app.crypto.AppHelper;

public class MyPinEntryEditText extends PinEntryEditText {

    public Paint linePaint;
    /**
     * Starting at -1 means the first pass through the cursor code always toggles cursorVisible, so
     * the cursor starts hidden.
     */
    public long lastBlinkTime = -1;
    public boolean cursorVisible = true;

    public MyPinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public MyPinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyPinEntryEditText(Context context) {
        super(context);
        initPaint();
    }

    /**
     * The cursor line has a fixed color and a stroke of 2 dp, converted using the application
     * context.
     */
    public final void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#2422FF"));
        linePaint.setStrokeWidth(AppHelper.dipToPx(ApplicationHolder.getApplication(), 2.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = getText().toString();
        int textLength = text.length();

        float[] textWidthsOfText = new float[textLength];
        getPaint().getTextWidths(text, 0, textLength, textWidthsOfText);

        float maskWidth = 0;

        // maskWidth is the total width of mSingleCharHint, so it is centred as a whole in each empty slot.
        if (mSingleCharHint != null) {
            float[] textWidthsOfHint = new float[mSingleCharHint.length()];
            getPaint().getTextWidths(mSingleCharHint, textWidthsOfHint);
            for (float v : textWidthsOfHint) {
                maskWidth += v;
            }
        }



        int counter = 0;
        // i and counter always advance together. The local i hides the field of the same name,
        // which is why that array is read as mLineCoords[counter].
        for (int i = 0; counter < mNumChars; i++, counter++) {
            if (mPinBackground != null) {
                // Tells the background whether this slot holds a character and whether it is the
                // slot at textLength.
                updateDrawableState(i < textLength, i == textLength);
                mPinBackground.setBounds((int) mLineCoords[counter].left, (int) mLineCoords[counter].top,
                        (int) mLineCoords[counter].right, (int) mLineCoords[counter].bottom);
                mPinBackground.draw(canvas);
            }

            float middle = mLineCoords[counter].left + mCharSize / 2;
            // The cursor spans the middle half of the slot: for a slot 80 high with top 0,
            // lineHeight is 40 and startY is 20, so the line runs from 20 to 60.
            float lineHeight = (mLineCoords[counter].bottom - mLineCoords[counter].top) / 2;
            float startY = lineHeight / 2 + mLineCoords[counter].top;

            // -1 marks the last slot, which has no next slot to hold a cursor.
            float nextMiddle = -1;
            if (counter + 1 < mNumChars) {
                nextMiddle = mLineCoords[counter + 1].left + mCharSize / 2;
            }

            if (textLength > counter) {
                // With animation on, the newest character uses mLastCharPaint and the others use
                // mCharPaint; each is centred in its slot by its own measured width.
                if (mAnimate && i == textLength - 1) {
                    canvas.drawText(text, counter, counter + 1, middle - textWidthsOfText[counter] / 2, mCharBottom[counter], mLastCharPaint);
                } else {
                    canvas.drawText(text, counter, counter + 1, middle - textWidthsOfText[counter] / 2, mCharBottom[counter], mCharPaint);
                }
                if (hasFocus()) {
                    if (counter == textLength - 1) {
                        //draw the blinking line
                        if (nextMiddle > 0) {
                            long currentTime = System.currentTimeMillis();

                            if ((currentTime - lastBlinkTime) > 500) {
                                cursorVisible = !cursorVisible;
                                lastBlinkTime = System.currentTimeMillis();
                            }

                            if (cursorVisible) {
                                canvas.drawLine(nextMiddle, startY, nextMiddle, startY + lineHeight, linePaint);
                            }

                            // Schedules the next frame, so the blink continues for as long as this
                            // branch keeps being reached.
                            postInvalidateDelayed(500);
                        }
                    }
                }
            } else {
                if (mSingleCharHint != null) {
                    canvas.drawText(mSingleCharHint, middle - (maskWidth) / 2, mCharBottom[counter], mSingleCharPaint);
                }
            }

            if (counter == textLength) {
                // With empty text the cursor sits in the first slot, and this branch does not
                // check focus.
                if (textLength == 0) {
                    long currentTime = System.currentTimeMillis();

                    if ((currentTime - lastBlinkTime) > 500) {
                        cursorVisible = !cursorVisible;
                        lastBlinkTime = System.currentTimeMillis();
                    }

                    if (cursorVisible) {
                        canvas.drawLine(middle, startY, middle, startY + lineHeight, linePaint);
                    }

                    postInvalidateDelayed(500);
                }
            }
        }
    }
}
