/*
 * Logs the pager's scroll and selection positions under the viewPage tag. It tells PreviewActivity
 * which page became selected, so the activity's position follows the user's swipes. Scroll-state
 * changes are ignored.
 */
package app.ui.listeners;

import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.activity.setting.PreviewActivity;

/**
 * Forwards page changes of the preview pager to PreviewActivity.
 */
public final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PreviewActivity activity;

    public PreviewPageChangeListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called many times during a single drag, so each call adds a log line with the index of
        // the leftmost visible page.
        CommonHelper.logValue(position, "onPageScrolled: ", "viewPage");
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        CommonHelper.logValue(position, "onPageSelected: ", "viewPage");
        // Receives the zero-based index of the newly selected page, after it has been logged.
        this.activity.updatePosition(position);
    }
}
