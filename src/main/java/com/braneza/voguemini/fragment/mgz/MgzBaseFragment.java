/*
 * Base class for the magazine fragments that turns user-visible-hint changes into
 * onVisibilityChanged calls and tracks whether the fragment is active. A visible notice comes from
 * onViewCreated when the hint is already true and no hint change has been seen, or from
 * setUserVisibleHint once the view exists. A hidden notice is sent only after a visible one, and
 * visibleNotified pairs them. When fragmentTag is "MagazineChildFragment", the root view is built
 * once and reused when the view is recreated.
 */
package com.braneza.voguemini.fragment.mgz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braneza.voguemini.fragment.BaseFragment;

public abstract class MgzBaseFragment extends BaseFragment {
    public String fragmentTag = "";
    public boolean isActive = true;
    public boolean visibleNotified;
    public boolean userHintSeen;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHintSeen = false;
        visibleNotified = false;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isActive = true;
        // fragmentTag defaults to empty, so a fresh view is built every time unless a subclass
        // sets the tag.
        if (!fragmentTag.equals("MagazineChildFragment")) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cached root from its old parent, because a view that still has a parent
        // cannot be added to another one.
        if (rootView != null) {
            ViewParent topView = rootView.getParent();
            if (topView != null) {
                ((ViewGroup) topView).removeView(rootView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause and set again in onCreateView. Subclasses read it in onResume to
        // tell a return from a first start.
        isActive = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!userHintSeen && getUserVisibleHint()) {
            onVisibilityChanged(true);
            visibleNotified = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists only reach the base class. onViewCreated
        // handles that case afterwards.
        if (rootView != null) {
            userHintSeen = true;
            if (isVisibleToUser) {
                onVisibilityChanged(true);
                visibleNotified = true;
            } else if (visibleNotified) {
                onVisibilityChanged(false);
                visibleNotified = false;
            }
        }
    }
}
