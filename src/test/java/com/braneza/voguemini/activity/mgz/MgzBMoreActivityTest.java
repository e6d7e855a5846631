/*
 * Tests the page that lists more magazines of one type, and the full-size image page. The first
 * test opens the list for type 1 and waits for an issue label. It finds that TextView with find
 * and clicks its parent, expecting the reader to start for magazine 302 with bCome set. find is a
 * depth-first search of the view tree that returns the first TextView whose text equals the given
 * one, or null. The second test checks the big image's size against its layout params and that a
 * tap closes it.
 */
package com.braneza.voguemini.activity.mgz;

import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.braneza.voguemini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class MgzBMoreActivityTest {

    private static View find(View view, String text) {
        // contentEquals compares the CharSequence, which may be a Spannable, without turning it
        // into a String first.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched in order and the first match wins, so with two equal labels
            // the earlier one is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no match; the caller dereferences the result directly, so a missing label
        // fails the test there.
        return null;
    }

    @Test
    public void moreMagazinesOfATypeOpenTheReader() throws Exception {
        Backend.start();
        // as the magazine tab's B list (MgzBViewHolder) starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MgzBMoreActivity.class);
        intent.putExtra("mgzType", 1);
        intent.putExtra("title", "月刊");
        MgzBMoreActivity screen = Robolectric.buildActivity(MgzBMoreActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("月刊", screen.titleView.getText().toString());
        assertTrue(runUntil(() -> showsText(root, "2024.04"), 8000));

        // a cover opens that magazine from its first page
        ((View) find(root, "2024.04").getParent()).performClick();
        Intent next = nextStarted(2000);
        assertEquals(MgzDetailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302, next.getIntExtra("mgzId", -1));
        // This list sets bCome to true; fromShelf in the reader test passes the same extra.
        assertTrue(next.getBooleanExtra("bCome", false));
    }

    @Test
    public void bigImageOpensOverTheThumbnailAndClosesOnTap() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MgzBigActivity.class);
        intent.putExtra("URL", "http://img.example/img/rose.png");
        // locationX/Y, width and height describe the thumbnail the image opens over; 100 by 200 is
        // a width-to-height ratio of 1:2.
        intent.putExtra("locationX", 10);
        intent.putExtra("locationY", 20);
        intent.putExtra("width", 100);
        intent.putExtra("height", 200);
        MgzBigActivity screen = Robolectric.buildActivity(MgzBigActivity.class, intent).setup().get();
        // 381dp high, as wide as the thumbnail's proportions
        assertEquals(screen.imageView.getLayoutParams().height / 2, screen.imageView.getLayoutParams().width);
        // The drawable arrives only once the image has loaded, so it is polled.
        assertTrue(runUntil(() -> screen.imageView.getDrawable() != null, 8000));
        screen.findViewById(R.id.mgz_big_iv).performClick();
        // Polled rather than checked at once: the page may close only after the tap has been
        // handled further.
        assertTrue(runUntil(screen::isFinishing, 3000));
    }
}
