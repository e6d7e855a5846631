/*
 * Horizontal tab bar whose tabs share equal width inside an inner container that fills the bar.
 * addTab wires each tab's click listener and gives it the next index, and the selected index in
 * currentPosition is written to and read back from SavedState across state saves. When attached,
 * the bar pads its bottom by the system's bottom inset height so the tabs sit above it.
 */
package com.braneza.voguemini.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.bootstrap.AppBootstrap;

public class BottomBar extends LinearLayout {

    public LinearLayout tabContainer;
    public LinearLayout.LayoutParams tabLayoutParams;

    /**
     * -1 means no tab is recorded as selected yet.
     */
    public int currentPosition = -1;

    public TabSelectionListener tabSelectedListener;

    public BottomBar(final Context context) {
        super(context);
        initContainer(context);
    }

    public final void addTab(BottomBarTab tab) {
        tab.setOnClickListener(new ActionClickListener(this, tab, 0));
        // The index is the child count before the add, so the first tab gets 0, which makes
        // BottomBarTab select itself.
        tab.setTabPosition(tabContainer.getChildCount());
        tab.setLayoutParams(tabLayoutParams);
        tabContainer.addView(tab);
    }

    public final void initContainer(final Context context) {
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabContainer, containerParams);
        // One shared params object with width 0 and weight 1 is given to every tab, so the row's
        // width is divided evenly; e.g. four tabs each get a quarter.
        tabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int heightBottom = AppBootstrap.getBottomInsetHeight();
        androidx.media3.exoplayer.audio.CommonHelper.logValue(heightBottom, "onAttachedToWindow: ", "哈哈");
        setPadding(0, 0, 0, heightBottom);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state coming from onSaveInstanceState here, which always returns
        // a SavedState.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        try {
            final int last = currentPosition;
            final int current = savedState.selectedPosition;
            // Tabs are touched only when the saved position differs and is not -1. With no old
            // position (-1) nothing is deselected; if a recorded old child is missing or the new
            // one is missing, it returns before currentPosition is updated.
            if (last != current && -1 != current) {
                if (null != tabContainer && 0 != tabContainer.getChildCount()) {
                    if (tabContainer.getChildAt(currentPosition) != null)
                        tabContainer.getChildAt(currentPosition).setSelected(false);
                    else if (-1 != currentPosition) return;
                    if (tabContainer.getChildAt(current) != null)
                        tabContainer.getChildAt(current).setSelected(true);
                    else return;
                } else {
                    return;
                }
            }
            // Reached when nothing had to change or both tab updates succeeded; e.g. last 0 and
            // saved 2 unselects child 0, selects child 2 and stores 2.
            currentPosition = current;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(parcelable);
        savedState.selectedPosition = currentPosition;
        return savedState;
    }

    public void setCurrentItem(final int position) {
        // Posting to the tab container defers the work to a later pass of the UI thread's queue
        // instead of running it in this call.
        tabContainer.post(new TaskRunnable(this, position, 0));
    }

    public void setOnTabSelectedListener(final TabSelectionListener listener) {
        tabSelectedListener = listener;
    }

    public BottomBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initContainer(context);
    }

    public BottomBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer(context);
    }

    public static class SavedState extends BaseSavedState {

        public int selectedPosition;

        public SavedState(final Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(final Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        @Override
        public final void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

    }

}
