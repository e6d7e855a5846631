/*
 * Pages a list of ready-made fragments in a ViewPager and handles the fragment transactions
 * itself. instantiateItem and destroyItem queue add, attach, remove and detach operations on one
 * shared pending transaction. finishUpdate commits that transaction, allowing state loss, and
 * executes it at once. setPrimaryItem moves menu visibility and the user-visible hint to the
 * current page. Pages are found again by a tag built from the container id and item id, so a
 * fragment that is already added gets reattached rather than added twice.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class MagazineFragmentAdapter extends FragmentPagerAdapter {

    public ArrayList items;
    /**
     * The constructor starts this transaction. After each commit it is null until the next
     * instantiateItem or destroyItem starts a new one.
     */
    public FragmentTransaction curTransaction = null;
    /**
     * Titles run in parallel with items: the caller must add one title per fragment, because both
     * are read at the same position.
     */
    public final ArrayList pageTitles = new ArrayList();
    public Fragment primaryFragment = null;
    public final FragmentManager fragmentManager;

    public MagazineFragmentAdapter(FragmentManager fetchFragmentManager) {
        super(fetchFragmentManager);
        this.fragmentManager = fetchFragmentManager;
        this.curTransaction = fetchFragmentManager.beginTransaction();
    }

    /**
     * For example, container id 7 and item id 2 give "android:switcher:7:2".
     */
    public static String makeFragmentName(int i, long j) {
        return "android:switcher:" + i + ":" + j;
    }

    public final void setItems(ArrayList items) {
        // A null or empty list is ignored, so the previous pages stay in place.
        if (items != null && items.size() > 0) {

            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) items.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) pageTitles.get(position);
    }

    /**
     * Nothing is restored, and saveState returns null, so pages always come from items.
     */
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int id) {
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        // FragmentPagerAdapter's getItemId returns the position unless overridden, so each
        // position has its own tag.
        Fragment fragmentByTag = this.fragmentManager.findFragmentByTag(makeFragmentName(viewGroup.getId(), getItemId(id)));
        Fragment item = getItem(id);
        // If the same instance is already under the tag, it is only reattached. A different
        // fragment under that tag is removed, and the current one is added in its place.
        if (fragmentByTag == item) {
            this.curTransaction.attach(fragmentByTag);
        } else {
            if (fragmentByTag != null) {
                this.curTransaction.remove(fragmentByTag);
            }
            fragmentByTag = item;
            this.curTransaction.add(viewGroup.getId(), fragmentByTag, makeFragmentName(viewGroup.getId(), getItemId(id)));
        }
        // Pages other than the primary one start with their menu and visibility hint off;
        // setPrimaryItem turns them on for the current page.
        if (fragmentByTag != this.primaryFragment) {
            fragmentByTag.setMenuVisibility(false);
            fragmentByTag.setUserVisibleHint(false);
        }
        return fragmentByTag;
    }

    @Override
    public final void destroyItem(ViewGroup group, int i, Object object) {
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager, so instantiateItem can find it by tag and
        // attach it again.
        this.curTransaction.detach((Fragment) object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                this.primaryFragment.setMenuVisibility(false);
                this.primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.primaryFragment = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        if (this.curTransaction != null) {
            this.curTransaction.commitAllowingStateLoss();
            this.curTransaction = null;
            // Executing at once makes each fragment's view exist before isViewFromObject compares
            // views.
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final boolean isViewFromObject(View view, Object fragment) {
        // A page matches a view only when the fragment's root view is that exact view.
        return ((Fragment) fragment).getView() == view;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so setItems takes effect on pages already shown.
        return POSITION_NONE;
    }
}
