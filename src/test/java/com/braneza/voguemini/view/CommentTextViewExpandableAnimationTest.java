/*
 * Binds a comment view twice, as a recycled list row would be, and checks through reflection that
 * the content view's tree observer holds no pre-draw listener afterwards. A pre-draw dispatch
 * follows each setText, which is when a listener added to measure the lines would run; a listener
 * left over from the first bind would still be counted.
 */
package com.braneza.voguemini.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewTreeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The comment text measures its lines once per setText, as a list row is bound again and again. */
@RunWith(RobolectricTestRunner.class)
public class CommentTextViewExpandableAnimationTest {

    @Test
    public void reboundTextLeavesNoMeasuringListenerBehind() {
        CommentTextViewExpandableAnimation comment = new CommentTextViewExpandableAnimation(
                RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        ViewTreeObserver observer = comment.contentView.getViewTreeObserver();
        comment.setText("第一条评论", 0, "1小时前", false);
        observer.dispatchOnPreDraw();
        comment.setText("第二条评论", 0, "2小时前", true);
        observer.dispatchOnPreDraw();
        // mOnPreDrawListeners is a private field of the platform's ViewTreeObserver, so it and its
        // size are read by reflection; 0 means no listener from either bind remains.
        Object listeners = ReflectionHelpers.getField(observer, "mOnPreDrawListeners");
        assertEquals(0, (int) ReflectionHelpers.callInstanceMethod(listeners, "size"));
    }
}
