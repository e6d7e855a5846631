/*
 * Draws the labels of LETTERS in equal-height cells and maps touches back to a cell. enabledKeys
 * and selectedKey, both upper-cased on input, pick each label's colour; their setters redraw. A
 * touch reaches the brand list only when the listener is a BrandFragment2: the bar reads its
 * resultList, moves its layoutManager and sets its searchKey.
 */
package com.braneza.voguemini.view.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.search.SearchCallback;
import app.show.fragment.BrandFragment2;

import com.braneza.voguemini.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A–Z side bar of the brand list. Letters that no shown brand starts with are greyed out; touching
 * an enabled letter scrolls the list to its first brand and marks the letter.
 */
public class FilterBar extends View {
    /**
     * The 27 entries set both the cell height and the touch mapping.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Starts with every letter, so all are enabled until setBrandTagState is called.
     */
    public final List<String> enabledKeys = new ArrayList<>();
    public String selectedKey;
    public SearchCallback barTouchListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp through scaledDensity, so the text follows the user's font size.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        for (String letter : LETTERS) {
            enabledKeys.add(letter);
        }
    }

    public final void setBarTouchListener(SearchCallback listener) {
        this.barTouchListener = listener;
    }

    /**
     * Only the given keys stay touchable.
     */
    public final void setBrandTagState(List<String> keys) {
        enabledKeys.clear();
        if (keys != null) {
            for (String key : keys) {
                if (key != null) {
                    // Upper-cased so lower-case keys still match LETTERS; null entries are
                    // skipped, and a null or empty list disables every letter.
                    enabledKeys.add(key.toUpperCase());
                }
            }
        }
        invalidate();
    }

    public final void setBrandTagSelect(String key) {
        // Null clears the selection.
        selectedKey = key == null ? null : key.toUpperCase();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a height of 540 each cell is 20 px, and letter i is centred at 20i + 10.
        float cell = getHeight() / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            // The selected colour comes first, so a selected key is highlighted even if it is not
            // enabled.
            if (letter.equals(selectedKey)) {
                paint.setColor(Color.parseColor("#E5004F"));
            } else if (enabledKeys.contains(letter)) {
                paint.setColor(Color.parseColor("#333333"));
            } else {
                paint.setColor(Color.parseColor("#CCCCCC"));
            }
            // ascent is negative and descent positive, so subtracting their half-sum centres the
            // glyphs on the cell's middle.
            canvas.drawText(letter, x, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // With a height of 540 and y = 105: 105 / 540 × 27 = 5.25, so index 5 ("F"). The cast
            // truncates toward zero, so a touch up to one cell above the top still maps to "A";
            // indexes of 27 and above are rejected.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length) {
                onLetterTouched(LETTERS[index]);
            }
            // Consuming DOWN keeps the rest of the gesture coming to this view.
            return true;
        }
        // UP is consumed as well; other actions, such as CANCEL, go to the superclass.
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    private void onLetterTouched(String letter) {
        // Disabled letters and repeated touches on the marked letter do nothing, so dragging
        // within one cell does not scroll again.
        if (!enabledKeys.contains(letter) || letter.equals(selectedKey)) {
            return;
        }
        if (!(barTouchListener instanceof BrandFragment2)) {
            return;
        }
        BrandFragment2 brands = (BrandFragment2) barTouchListener;
        List shown = brands.resultList;
        if (shown == null) {
            return;
        }
        for (int i = 0; i < shown.size(); i++) {
            // Every element must be a BrandBean.Brand. The whole key is compared with the letter,
            // ignoring case, and the first match wins.
            String key = ((BrandBean.Brand) shown.get(i)).getKey();
            if (key != null && letter.equalsIgnoreCase(key)) {
                brands.layoutManager.scrollToPositionWithOffset(i, 0);
                brands.searchKey = key;
                // Marks the brand's key in upper case, so the letter is highlighted and further
                // touches on it are ignored.
                setBrandTagSelect(key);
                return;
            }
        }
    }
}
