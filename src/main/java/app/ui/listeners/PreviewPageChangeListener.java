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

    /**
     * Scroll state changes are ignored; only a selected page reaches the activity.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
        CommonHelper.logValue(i, "onPageScrolled: ", "viewPage");
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        CommonHelper.logValue(i, "onPageSelected: ", "viewPage");
        // The activity receives page indexes only here, never the partial offsets passed to
        // onPageScrolled.
        this.activity.updatePosition(i);
    }
}
