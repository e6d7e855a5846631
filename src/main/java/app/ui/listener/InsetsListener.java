/*
 * Window-insets listener whose kind, set at construction, decides both what the target is and what
 * is adjusted. Kind 0 pads an image detail view for the bottom inset and sets its navigation bar.
 * Kind 1 and any other kind size the pull-to-refresh header of their fragment from the status bar
 * height. The target must be of the type its kind casts to, or the cast throws. The insets are
 * returned as received and are never consumed here.
 */
package app.ui.listener;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.bootstrap.AppBootstrap;

import com.braneza.voguemini.activity.show.ImageDetailActivity;
import com.braneza.voguemini.fragment.ActivityFragment;
import com.braneza.voguemini.fragment.NewActivityFragment;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 屏幕内边距设置
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
  public final Object target;
  public final int    kind;

  public InsetsListener (Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    switch (kind) {
      case 0 -> {
        int paramInt = AppBootstrap.getBottomInsetHeight();
        // A zero or negative height leaves the padding as it was. Otherwise only the bottom
        // padding changes, and it is set absolutely, so repeated calls give the same padding.
        if (paramInt > 0) {
          v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paramInt);
        }
        ImageDetailActivity imageDetailActivity = (ImageDetailActivity) target;
        // API 35 and later go through PlatformApiCalls.disableNavigationBarContrast; older versions set a black navigation bar directly.
        if (Build.VERSION.SDK_INT >= 35) {
          androidx.transition.PlatformApiCalls.disableNavigationBarContrast(imageDetailActivity.getWindow());
        } else {
          imageDetailActivity.getWindow().setNavigationBarColor(Color.BLACK);
        }
      }
      case 1 -> {
        ActivityFragment target = (ActivityFragment) this.target;
        Context context = target.getActivity();
        int n = AppBootstrap.getStatusBarHeight();
        // Converts pixels to dp, rounded to the nearest whole number: 72 px at density 3 gives
        // 24.5, which is truncated to 24.
        int statBarHeight = (int) (n / context.getResources().getDisplayMetrics().density + 0.5f);
        // Header is status bar plus 40 dp; the header inset is half the status bar minus 5, so
        // 24 dp gives 64 and dp2px(7).
        target.refreshLayout.setHeaderHeight(statBarHeight + 40);
        target.refreshLayout.setHeaderInsetStartPx(SmartUtil.dp2px(statBarHeight / 2 - 5));
      }
      default -> {
        NewActivityFragment newActivityFragment = (NewActivityFragment) target;
        Context context = newActivityFragment.getActivity();
        int titleHeight = AppBootstrap.getStatusBarHeight();
        int statusHeight = (int) (titleHeight / context.getResources().getDisplayMetrics().density + 0.5f);
        newActivityFragment.refreshLayout.setHeaderHeight(statusHeight + 40);
        newActivityFragment.refreshLayout.setHeaderInsetStartPx(SmartUtil.dp2px(statusHeight / 2 - 5));
      }
    }
    return insets;
  }
}
