package app.ui.listeners2;

import androidx.viewpager.widget.ViewPager;

import app.navigation.QuabevikHelper;

import com.braneza.voguemini.fragment.FunFragment;

//按页面切换指示点的显示
public final class FunPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FunFragment fragment;

    public FunPageChangeListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Positions that are keys in QuabevikHelper.registry hide the indicator dots, and all other
        // pages show them. The check runs on every selection, so it follows later registry
        // changes.
        if (QuabevikHelper.registry.containsKey(position)) {
            fragment.banner.setPointsIsVisible(false);
        } else {
            fragment.banner.setPointsIsVisible(true);
        }
    }
}
