package com.braneza.voguemini.view.transferee.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.view.transferee.adapter.ImageViewAdapter;
import com.braneza.voguemini.view.transferee.view.image.SwipeableLayout;
import com.braneza.voguemini.view.transferee.view.image.TransferImage;

import java.util.List;

import app.eventbus.CallbackHandler;
import app.message.CallbackDispatcher;
import app.message.ClickHandler;
import transfer.TransferStateHandler;
import ui.transfer.TransferViewHolder;
import viewer.ViewerConfig;

/**
 * Full-screen pager of pictures that opens by growing the tapped thumbnail (config.imageView)
 * into the screen and closes by shrinking the current picture back into it. The growing or
 * shrinking picture is overlayView, laid over the pager while it moves; a CallbackHandler hears
 * the transitions and swaps it for the pager, or takes the viewer down at the end. A tap closes
 * the viewer; a vertical swipe dismisses it. "n/total" shows the current page.
 */
public class TransferLayout extends SwipeableLayout {
    /** The transition of the open viewer: 1 opening, 2 closing, 0 none. */
    public static int stateFlag;

    public View overlayView;
    public final TextView indexText;
    public final TransferState transferState = new TransferState();
    public ViewerConfig transferConfig;
    public final ViewPager viewPager;
    public ImageViewAdapter adapter;
    /** What holds the viewer (its dialog), dismissed when the viewer closes. */
    public DialogInterface host;
    private final TransferStateHandler transitions;

    /** The page shown now. */
    public static final class TransferState {
        public int position;
    }

    public TransferLayout(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        setContent(viewPager);
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        stage.addView(indexText, params);
        swipeListener = new CallbackDispatcher(this, 0);
        final CallbackHandler handler = new CallbackHandler(this, 0);
        transitions = new TransferStateHandler() {
            @Override
            public void onTransferState(int currentItem, int mode, int reason) {
                handler.onTransferState(currentItem, mode, reason);
                if (currentItem == TransferImage.STATE_IN) {
                    stateFlag = 0;
                }
            }

            @Override
            public void onTransitionState(int state) {
                handler.onTransitionState(state);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                transferState.position = position;
                showIndex();
            }
        });
    }

    /** Shows the pictures of config, from config.index on. */
    public void apply(ViewerConfig config) {
        transferConfig = config;
        adapter = new ImageViewAdapter(config.imageUrls);
        adapter.clickListener = new ClickHandler(this, 1);
        viewPager.setAdapter(adapter);
        int position = Math.max(0, Math.min(config.index, adapter.getCount() - 1));
        viewPager.setCurrentItem(position, false);
        transferState.position = position;
        backgroundView.setBackgroundColor(config.backgroundColor == 0 ? Color.BLACK : config.backgroundColor);
        showIndex();
    }

    private void showIndex() {
        List<String> urls = transferConfig == null ? null : transferConfig.imageUrls;
        indexText.setText((transferState.position + 1) + "/" + (urls == null ? 0 : urls.size()));
    }

    private long duration() {
        return transferConfig != null && transferConfig.duration > 0 ? transferConfig.duration : 300L;
    }

    /** The thumbnail the viewer opened from, when it is still on screen. */
    private ImageView origin() {
        ImageView origin = transferConfig == null ? null : transferConfig.imageView;
        return origin != null && origin.isShown() && origin.getDrawable() != null ? origin : null;
    }

    /** The picture of the current page, once its page is built. */
    public TransferImage currentImage() {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            Object tag = viewPager.getChildAt(i).getTag();
            if (tag instanceof TransferViewHolder && ((TransferViewHolder) tag).index == viewPager.getCurrentItem()) {
                return ((TransferViewHolder) tag).image;
            }
        }
        return null;
    }

    /** Lays a picture over the pager at the thumbnail's place, ready to move. */
    private TransferImage addOverlay(Drawable drawable, ImageView origin) {
        TransferImage overlay = new TransferImage(getContext());
        Drawable.ConstantState constantState = drawable.getConstantState();
        overlay.setImageDrawable(constantState != null ? constantState.newDrawable() : drawable);
        int[] from = new int[2];
        int[] self = new int[2];
        origin.getLocationOnScreen(from);
        getLocationOnScreen(self);
        int width = transferConfig.imageViewWidth > 0 ? transferConfig.imageViewWidth : origin.getWidth();
        int height = transferConfig.imageViewHeight > 0 ? transferConfig.imageViewHeight : origin.getHeight();
        overlay.setOriginalInfo(from[0] - self[0], from[1] - self[1], width, height);
        overlay.duration = duration();
        overlay.transferListener = transitions;
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = overlay;
        return overlay;
    }

    /** Opens: the thumbnail grows into the screen, or without one the pager fades in. */
    public void show() {
        resetSwipe();
        contentView.setVisibility(INVISIBLE);
        indexText.setVisibility(INVISIBLE);
        backgroundView.setAlpha(0.0f);
        stateFlag = TransferImage.STATE_IN;
        // the thumbnail's place is known once this layout is laid out
        post(new Runnable() {
            @Override
            public void run() {
                ImageView origin = origin();
                if (origin != null) {
                    addOverlay(origin.getDrawable(), origin).transformIn();
                    return;
                }
                stateFlag = 0;
                contentView.setVisibility(VISIBLE);
                indexText.setVisibility(VISIBLE);
                backgroundView.animate().alpha(1.0f).setDuration(duration());
            }
        });
    }

    /**
     * Closes: the current picture shrinks back into the thumbnail when it is the one the viewer
     * opened from, else the viewer fades out. Ignored while a transition runs.
     */
    public void close() {
        if (stateFlag != 0) {
            return;
        }
        stateFlag = TransferImage.STATE_OUT;
        indexText.setVisibility(INVISIBLE);
        TransferImage current = currentImage();
        ImageView origin = origin();
        if (current != null && current.getDrawable() != null && origin != null
                && transferState.position == transferConfig.index) {
            addOverlay(current.getDrawable(), origin).transformOut();
            return;
        }
        contentView.animate().alpha(0.0f).setDuration(duration());
        backgroundView.animate().alpha(0.0f).setDuration(duration()).withEndAction(new Runnable() {
            @Override
            public void run() {
                resetContent(TransferLayout.this);
            }
        });
    }

    @Override
    protected boolean canSwipe() {
        if (!super.canSwipe() || stateFlag != 0) {
            return false;
        }
        // a zoomed or tall picture keeps vertical drags for itself
        TransferImage image = currentImage();
        return image == null || (image.scale <= 1.0f && !image.canScrollY && !image.scrollLocked);
    }

    /** Takes the viewer down once it has closed: overlay gone, host dismissed. */
    public static void resetContent(TransferLayout layout) {
        stateFlag = 0;
        for (int i = layout.getChildCount() - 1; i > 0; i--) {
            layout.removeViewAt(i);
        }
        layout.overlayView = null;
        if (layout.host != null) {
            layout.host.dismiss();
        } else if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    /** A swipe carried the pictures off the screen: the viewer closes without a transition. */
    public static void onSwipeEnd(TransferLayout layout) {
        resetContent(layout);
    }
}
