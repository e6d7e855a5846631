package app.magazine2;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.fragment.MagazineFragment;

/**
 * Listens to the pager and hands each selected page to the secondary {@link MagazineFragment}.
 */
public final class GroupPageChangeListener implements ViewPager.OnPageChangeListener {
    /** The holder referencing the fragment that receives the selected page. */
    public final MagazinePagerHolder pagerHolder;

    /**
     * @param pagerHolder the holder referencing the fragment that receives the selected page.
     */
    public GroupPageChangeListener(MagazinePagerHolder pagerHolder) {
        this.pagerHolder = pagerHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every selected index goes to the secondary fragment, including selections made through
        // setCurrentItem. primaryFragment is not involved.
        MagazineFragment magFragment = this.pagerHolder.secondaryFragment;
        magFragment.trackColumnClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
