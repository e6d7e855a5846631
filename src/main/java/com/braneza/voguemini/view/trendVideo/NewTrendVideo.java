/*
 * A player view that moves three controls of the player root (the loading bar, the play button and
 * the bottom bar) between two arrangements. A top-aligned arrangement is set at construction, and
 * a centred one is applied from startHideTimer while VideoLayoutState.expanded is set. Each
 * control has a flag that stays true until the top-aligned arrangement is in place, so each layout
 * method acts only when needed. isSmall becomes true once the centred arrangement is applied, and
 * setSmallPosition uses it to restore the top-aligned one.
 */
package com.braneza.voguemini.view.trendVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;

import app.crypto.AppHelper;

public class NewTrendVideo extends TencentVideoPlayer {
    public NewTrendVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NewTrendVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewTrendVideo(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RelativeLayout layoutRoot;
    public ProgressBar loadingPro;
    public LinearLayout startLy;
    public ImageView startButton;

    /**
     * This runs after super, so getVideoRoot is available. Field initialisers have already set
     * every flag true by then, so each layout method applies on this first call.
     */
    public final void initViews() {
        layoutRoot = getVideoRoot().contentLayout;
        loadingPro = getVideoRoot().loadingBar;
        startLy = getVideoRoot().bottomBar;
        startButton = getVideoRoot().playButton;
        layoutProgress();
        layoutStartButton();
        layoutBottom();
    }

    /**
     * True means the control is not in the top-aligned arrangement; the layout methods set it
     * false and startHideTimer sets it back to true.
     */
    public boolean startButtonState = true;
    public boolean loadingProState = true;
    public boolean startLayoutState = true;


    public final void layoutBottom() {
        if (!startLayoutState)
            return;
        // Gives 12dp side margins and a 13dp gap below the play button.
        int padding = AppHelper.dipToPx(getContext(), 12);
        int height = AppHelper.dipToPx(getContext(), 13);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.video_play);
        layoutParams.setMargins(padding, height, padding, 0);
        startLy.setLayoutParams(layoutParams);
        startLayoutState = false;
    }


    public final void layoutStartButton() {
        if (!startButtonState)
            return;
        // getDimension already returns pixels, so both values are the same start_button_width,
        // used as the square size and as the top margin.
        int heightPixel = (int) getResources().getDimension(R.dimen.start_button_width);
        int heightDp = (int) getResources().getDimension(R.dimen.start_button_width);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heightPixel, heightPixel);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, heightDp, 0, 0);
        startButton.setLayoutParams(layoutParams);
        startButtonState = false;
    }

    public final void layoutProgress() {
        if (!loadingProState)
            return;

        // Gives a 52dp square bar placed 55dp below the top of the parent.
        int heightProgress = AppHelper.dipToPx(getContext(), 52);
        int heightDp = AppHelper.dipToPx(getContext(), 55);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heightProgress, heightProgress);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, heightDp, 0, 0);
        loadingPro.setLayoutParams(layoutParams);
        loadingProState = false;
    }

    public boolean isSmall = false;

    /**
     * Switches the layout first; the base hide timer is started on every path.
     */
    @Override
    public final void startHideTimer() {
        if (VideoLayoutState.expanded) {
            // Skipped once isSmall is set, so repeated calls while expanded don't rebuild layout
            // params.
            if (!isSmall) {
                if (!loadingProState) {
                    // Wrap-content, centred both ways.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    loadingPro.setLayoutParams(layoutParams);
                    loadingProState = true;
                }
                if (!startButtonState) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    startButton.setLayoutParams(layoutParams);
                    startButtonState = true;
                }
                if (!startLayoutState) {
                    // Pins the bottom bar to the parent bottom with 15dp side margins and a 16dp
                    // bottom margin.
                    int padding = AppHelper.dipToPx(getContext(), 15);
                    int height = AppHelper.dipToPx(getContext(), 16);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.setMargins(padding, 0, padding, height);
                    startLy.setLayoutParams(layoutParams);
                    startLayoutState = true;
                }
                isSmall = true;
            }
        } else {
            setSmallPosition();
        }
        super.startHideTimer();
    }

    /**
     * Does nothing unless the centred arrangement was applied. After that all three flags are
     * true, so each layout method reapplies its top-aligned params.
     */
    public void setSmallPosition() {

        if (!isSmall)
            return;
        layoutProgress();
        layoutStartButton();
        layoutBottom();
        isSmall = false;
    }

    @Override
    public final void release() {
        super.release();
        // Empties the player root content once the base release has run.
        layoutRoot.removeAllViews();
    }

    // 重制 ui 布局
    @Override
    public final void resetUi() {
        super.resetUi();
        // Only the play button is put back, and only if its flag shows it isn't top-aligned.
        layoutStartButton();
    }
}
