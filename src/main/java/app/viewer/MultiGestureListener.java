/*
 * Routes Android gesture callbacks to one of several target objects. The integer type, fixed at
 * construction, picks the behaviour, and the matching case casts target to its expected class. For
 * type 0, a PhotoView's double-tap zoom, drag, damped overscroll and fling run through its
 * matrices and its PhotoFlinger runnable. For type 6, onDown snapshots volume, brightness and seek
 * progress into a PlayerState, and onScroll then adds drag deltas to those snapshots. For types 7
 * and 8, wheel flings start on a Scroller and are driven through Handler messages. Other types
 * close screens on swipes, toggle a bottom sheet on long press or notify listeners, and any
 * unmatched type falls back to the SimpleOnGestureListener default.
 */
package app.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Scroller;

import androidx.media3.exoplayer.audio.CommonHelper;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.gsyvideoplayer.view.VideoProgressLayout;
import com.dorlador.gsyvideoplayer.view.VideoRateView;
import com.dorlador.gsyvideoplayer.view.VideoRelativeLayout;
import com.dorlador.gsyvideoplayer.view.VolumeBrightnessProgressLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.setting.FeedbackActivity;
import com.braneza.voguemini.activity.setting.PreviewActivity;
import com.braneza.voguemini.activity.splash.ProductIntroductionActivity;
import com.braneza.voguemini.bean.PushBean;
import com.braneza.voguemini.timepicker.WheelView;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.DismissClickListener;
import com.braneza.voguemini.view.ActionClickListener;
import com.braneza.voguemini.view.ControlListener;
import com.braneza.voguemini.view.GestureViewPager;
import com.braneza.voguemini.view.MgzViewPager;
import com.braneza.voguemini.view.ViewCallback;
import com.braneza.voguemini.view.transferee.view.image.PhotoView;
import com.braneza.voguemini.view.webView.MyWebView;

import app.eventbus.CallbackHandler;
import app.navigation.SkipHelper;
import app.ui.listeners.PreviewActivityHolder;
import app.video.VideoLayoutHolder;
import app.video.PlayerControlListener;
import gesture.PlayerState;
import picker.ItemCountProvider;
import action.ControlClickListener;
import app.wheel.FlingController;
import util.TimeFormatter;

import java.util.Iterator;

/**
 * One instance serves one target. The type value selects which case runs in each callback, so a
 * target of the wrong class fails with ClassCastException at the first gesture that casts it.
 */
public final class MultiGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The object the gestures act on. The cases that use it cast it without checking, so its
     * runtime class must match type.
     */
    public final Object target;
    /**
     * Target kinds by value: 0 PhotoView, 1 GestureViewPager, 2 MgzViewPager, 3 MyWebView, 4
     * FeedbackActivity, 5 ProductIntroductionActivity, 6 VideoRelativeLayout, 7 WheelView, 8
     * FlingController. Any other value gets only the default behaviour.
     */
    public final int type;

    public MultiGestureListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        switch (this.type) {
            case 0: {
                PhotoView photoView = (PhotoView) this.target;
                photoView.flinger.stop();
                RectF rectF = photoView.displayRect;
                // Centre of the current display rect; for example, left 100 and width 400 give x =
                // 300. This point is the rotation pivot, and when zooming out it is also the scale
                // focus.
                float fWidth = (rectF.width() / 2.0f) + rectF.left;
                float fHeight = (rectF.height() / 2.0f) + rectF.top;
                PointF pointF = photoView.focusPoint;
                pointF.set(fWidth, fHeight);
                photoView.centerPoint.set(fWidth, fHeight);
                // The translation is zeroed, so the final postTranslate adds nothing to the target
                // matrix.
                photoView.translateX = 0;
                photoView.translateY = 0;
                float fromScale;
                float toScale;
                // When the view is already zoomed, it goes back to scale 1 about the rect centre.
                // Otherwise it zooms to maxScale about the tapped point, which stays fixed on
                // screen because scaling keeps its pivot in place.
                if (photoView.scaled) {
                    fromScale = photoView.scale;
                    toScale = 1.0f;
                } else {
                    fromScale = photoView.scale;
                    toScale = photoView.maxScale;
                    pointF.set(motionEvent.getX(), motionEvent.getY());
                }
                // Matrix post-operations apply in call order. The base rect is moved to the
                // origin, then to the centre, then back by half its size, then rotated
                // about the centre, and finally scaled about the focus point. Reordering them
                // changes the pivots and the end rect.
                Matrix matrix = photoView.suppMatrix;
                matrix.reset();
                matrix.postTranslate(-photoView.baseRect.left, -photoView.baseRect.top);
                matrix.postTranslate(photoView.centerPoint.x, photoView.centerPoint.y);
                matrix.postTranslate(-photoView.offsetX, -photoView.offsetY);
                matrix.postRotate(photoView.rotation, photoView.centerPoint.x, photoView.centerPoint.y);
                matrix.postScale(toScale, toScale, photoView.focusPoint.x, photoView.focusPoint.y);
                matrix.postTranslate(photoView.translateX, photoView.translateY);
                // Maps the base rect through the finished target matrix to get the end rect, and
                // hands that rect to applyRect before the scale animation starts.
                matrix.mapRect(photoView.mappedRect, photoView.baseRect);
                photoView.applyRect(photoView.mappedRect);
                // Flipped only after the end rect is built, so the next double tap goes the other
                // way.
                photoView.scaled = true ^ photoView.scaled;
                // Sets up the scale animation from the current scale to the target scale. Marking
                // the flinger running and posting it to the view then runs it on the UI thread.
                // While running is set, onFling ignores flings and onScroll stops the animation
                // first.
                photoView.flinger.animateScale(fromScale, toScale);
                PhotoFlinger photoFlinger = photoView.flinger;
                photoFlinger.running = true;
                photoFlinger.photoView.post(photoFlinger);
                return false;
            }
            case 6:
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        boolean handled = false;
        switch (this.type) {
            case 0:
                PhotoView photoView = (PhotoView) this.target;
                photoView.hasScrolled = false;
                photoView.scrollLocked = false;
                photoView.scaling = false;
                // Cancels the single-tap action that onSingleTapUp posted with a 250 ms delay, so
                // a second press inside that window keeps the single tap from firing.
                photoView.removeCallbacks(photoView.singleTapRunnable);
                return false;
            case 6:
                VideoRelativeLayout videoRelativeLayout = (VideoRelativeLayout) this.target;
                PlayerState playerState = videoRelativeLayout.gestureController;
                // Snapshots the starting values. onScroll adds each drag delta to these snapshots
                // rather than to the live values, so every drag is measured from where the touch
                // began.
                if (playerState != null) {
                    int width = videoRelativeLayout.getWidth();
                    int progress = videoRelativeLayout.seekBar.getProgress();
                    // Each touch starts with seekPosition at 0 until a seek drag sets it.
                    playerState.seekPosition = 0;
                    // screenOrientation holds the layout width here, and onScroll halves it to
                    // tell the left half from the right half.
                    playerState.screenOrientation = width;
                    // An orientation of 0 means no drag mode is chosen yet; the first scroll sets
                    // it to 1, 2 or 3.
                    playerState.orientation = 0;
                    // Stream 3 is AudioManager.STREAM_MUSIC.
                    playerState.volume = playerState.audioManager.getStreamVolume(3);
                    float windowBrightness = playerState.windowParams.screenBrightness;
                    playerState.brightness = windowBrightness;
                    // A window screenBrightness of -1 means the window follows the system level.
                    // In that case the system setting (0 to 255, or 255 when there is no resolver
                    // or no setting) is read and scaled to 0 to 1; for example, 128 gives about
                    // 0.502.
                    if (windowBrightness == -1.0f) {
                        ContentResolver contentResolver = playerState.contentResolver;
                        int systemBrightness;
                        if (contentResolver != null) {
                            systemBrightness = Settings.System.getInt(contentResolver, "screen_brightness", 255);
                        } else {
                            systemBrightness = 255;
                        }
                        playerState.brightness = systemBrightness / 255.0f;
                    }
                    // touchArea keeps the seek bar progress at press time, and seek drags are
                    // offset from it.
                    playerState.touchArea = progress;
                }
                return true;
            case 7:
                WheelView wheelView = (WheelView) this.target;
                // A press on a scrolling wheel stops the scroller at once and drops queued handler
                // messages 0 and 1, so the motion ends where it is. Only this case returns true.
                if (wheelView.scrolling) {
                    wheelView.scroller.forceFinished(true);
                    Handler handler = wheelView.handler;
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    handled = true;
                }
                return handled;
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        switch (this.type) {
            case 0: {
                PhotoView photoView = (PhotoView) this.target;
                // Flings are ignored while scrolling is locked, when the image can scroll on
                // neither axis, or while an animation is already running.
                if (photoView.scrollLocked || !(photoView.canScrollX || photoView.canScrollY)) {
                    return false;
                }
                PhotoFlinger photoFlinger = photoView.flinger;
                if (photoFlinger.running) {
                    return false;
                }
                float panVelocityX = velocityX;
                // Velocity on an axis is dropped when either image edge already touches or sits
                // inside the view edge on that axis. A fling therefore only moves an axis where
                // the image overhangs the view on both sides.
                if (Math.round(photoView.displayRect.left) >= photoView.viewRect.left || Math.round(photoView.displayRect.right) <= photoView.viewRect.right) {
                    panVelocityX = 0.0f;
                }
                float panVelocityY = velocityY;
                if (Math.round(photoView.displayRect.top) >= photoView.viewRect.top || Math.round(photoView.displayRect.bottom) <= photoView.viewRect.bottom) {
                    panVelocityY = 0.0f;
                }
                // Snaps the rotation to the nearest quarter turn while scaling or when the angle
                // is not a multiple of 90. For example, 130 gives quarterTurns 1 and remainder 40,
                // so it settles at 90, while 140 has remainder 50 and becomes 180. Likewise -140
                // becomes -180.
                if (photoView.scaling || photoView.rotation % 90.0f != 0.0f) {
                    float rotation = photoView.rotation;
                    float quarterTurns = (int) (rotation / 90.0f);
                    float rightAngle = 90;
                    float targetRotation = (quarterTurns * rightAngle) + 0.0f;
                    float remainder = rotation % 90.0f;
                    if (remainder > 45.0f) {
                        targetRotation += rightAngle;
                    } else if (remainder < -45.0f) {
                        targetRotation -= rightAngle;
                    }
                    Scroller rotateScroller = photoFlinger.rotateScroller;
                    int startRotation = (int) rotation;
                    // The rotate scroller animates from the current angle to the snapped angle
                    // over animDuration, while rotation itself jumps to the end value at once.
                    rotateScroller.startScroll(startRotation, 0, ((int) targetRotation) - startRotation, 0, photoFlinger.photoView.animDuration);
                    photoView.rotation = targetRotation;
                }
                photoView.applyRect(photoView.displayRect);
                // With negative velocity the pan scroller starts at Integer.MAX_VALUE and counts
                // down; otherwise it starts at 0 and counts up. Either way, positions stay within
                // a non-negative range.
                photoFlinger.lastPanX = panVelocityX < 0.0f ? Integer.MAX_VALUE : 0;
                PhotoView photoView2 = photoFlinger.photoView;
                RectF rectF = photoView2.displayRect;
                // Distance the image may travel on this axis. For positive velocity it is the
                // absolute left edge; otherwise it is the overhang past the view's right edge. For
                // example, right 1500 with view right 1080 gives 420, and with negative velocity
                // the range becomes Integer.MAX_VALUE - 420 to Integer.MAX_VALUE.
                int distanceX = (int) (panVelocityX > 0.0f ? Math.abs(rectF.left) : rectF.right - photoView2.viewRect.right);
                if (panVelocityX < 0.0f) {
                    distanceX = Integer.MAX_VALUE - distanceX;
                }
                int minX = panVelocityX < 0.0f ? distanceX : 0;
                int maxX = panVelocityX < 0.0f ? Integer.MAX_VALUE : distanceX;
                // Recovers the plain distance, since MAX - (MAX - d) = d, for the overscroll check
                // below.
                if (panVelocityX < 0.0f) {
                    distanceX = Integer.MAX_VALUE - minX;
                }
                photoFlinger.lastPanY = panVelocityY < 0.0f ? Integer.MAX_VALUE : 0;
                // The vertical axis mirrors the horizontal one, using top and bottom edges.
                int distanceY = (int) (panVelocityY > 0.0f ? Math.abs(rectF.top) : rectF.bottom - photoView2.viewRect.bottom);
                if (panVelocityY < 0.0f) {
                    distanceY = Integer.MAX_VALUE - distanceY;
                }
                int minY = panVelocityY < 0.0f ? distanceY : 0;
                int maxY = panVelocityY < 0.0f ? Integer.MAX_VALUE : distanceY;
                if (panVelocityY < 0.0f) {
                    distanceY = Integer.MAX_VALUE - minY;
                }
                // An axis with zero velocity gets an empty range, so the scroller leaves it where
                // it is.
                if (panVelocityX == 0.0f) {
                    minX = 0;
                    maxX = 0;
                }
                if (panVelocityY == 0.0f) {
                    minY = 0;
                    maxY = 0;
                }
                // Upward flings faster than 5000 px/s are capped to -2000, but only while mode is
                // 0. mode is incremented after every fling below.
                float cappedVelocityY = (photoFlinger.mode == 0 && panVelocityY < -5000.0f) ? -2000.0f : panVelocityY;
                int travelX = Math.abs(distanceX);
                int slop = photoView2.touchSlop;
                // The overscroll allowance per axis is touchSlop, or 0 when the travel is under
                // two slops; for example, slop 8 with travel 12 gives 0, and with travel 40 gives
                // 8.
                int overX = travelX < slop * 2 ? 0 : slop;
                int travelY = Math.abs(distanceY);
                // Android's Scroller.fling takes start, velocity, min/max bounds and over-distance
                // per axis, in that order.
                photoFlinger.panScroller.fling(photoFlinger.lastPanX, photoFlinger.lastPanY, (int) panVelocityX, (int) cappedVelocityY, minX, maxX, minY, maxY, overX, travelY < slop * 2 ? 0 : slop);
                photoFlinger.mode++;
                photoFlinger.running = true;
                photoFlinger.photoView.post(photoFlinger);
                return super.onFling(downEvent, moveEvent, velocityX, velocityY);
            }
            case 3:
                Log.e("webView", "webView onFling: ");
                return super.onFling(downEvent, moveEvent, velocityX, velocityY);
            case 4: {
                // A mainly horizontal fling that moves right by at least itemSize pixels finishes
                // the feedback screen. Leftward, shorter or mainly vertical flings return false.
                if (Math.abs(moveEvent.getX() - downEvent.getX()) > Math.abs(downEvent.getY() - moveEvent.getY())) {
                    float dx = moveEvent.getX() - downEvent.getX();
                    FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                    if ((dx <= -feedbackActivity.itemSize || moveEvent.getX() - downEvent.getX() >= feedbackActivity.itemSize)
                            && moveEvent.getX() - downEvent.getX() >= feedbackActivity.itemSize) {
                        feedbackActivity.finish();
                        return true;
                    }
                }
                return false;
            }
            case 5:
                ProductIntroductionActivity productIntroductionActivity = (ProductIntroductionActivity) this.target;
                // Acts only on the last guide page and only for a mainly horizontal fling. The
                // horizontal travel must also reach swipeThreshold in either direction.
                if (productIntroductionActivity.currentPage != productIntroductionActivity.guideImages.length - 1 || Math.abs(downEvent.getX() - moveEvent.getX()) <= Math.abs(downEvent.getY() - moveEvent.getY())) {
                    return false;
                }
                if (downEvent.getX() - moveEvent.getX() > -productIntroductionActivity.swipeThreshold && downEvent.getX() - moveEvent.getX() < productIntroductionActivity.swipeThreshold) {
                    return false;
                }
                // Clears is_first_run and writes it synchronously with commit before leaving the
                // screen.
                productIntroductionActivity.editor.putBoolean("is_first_run", false);
                productIntroductionActivity.editor.commit();
                // A valid CallbackDispatcher opens the next screen itself. Otherwise the index
                // screen starts with a bottom slide transition, and any pending pushBean is handed
                // to SkipHelper. The guide screen finishes in both cases.
                if (CallbackDispatcher.getInstance().isValid()) {
                    CallbackDispatcher.getInstance().handleOpenInfo(productIntroductionActivity);
                } else {
                    productIntroductionActivity.startActivity(new Intent(productIntroductionActivity, IndexActivity.class));
                    productIntroductionActivity.overrideTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    PushBean pushBean = productIntroductionActivity.pushBean;
                    if (pushBean != null) {
                        SkipHelper.handlePush(productIntroductionActivity, pushBean);
                    }
                }
                productIntroductionActivity.finish();
                return true;
            case 7:
                WheelView wheelView = (WheelView) this.target;
                // The fling starts from the wheel's absolute pixel offset; for example, item 3
                // with itemHeight 40 and scrollOffset 5 gives lastY 125.
                int itemIndex = wheelView.currentItem;
                wheelView.lastY = WheelView.getItemHeight(wheelView) * itemIndex + wheelView.scrollOffset;
                int range = wheelView.cyclic ? Integer.MAX_VALUE : ((ItemCountProvider) wheelView.adapter).getCount() * WheelView.getItemHeight(wheelView);
                // The velocity is negated, truncated and then quartered; for example, velocityY = -2000
                // gives 500. Looping wheels may run over the whole int range in both directions,
                // and others are bounded by count * itemHeight.
                wheelView.scroller.fling(0, wheelView.lastY, 0, (int) (-velocityY) / 4, 0, 0, wheelView.cyclic ? -range : 0, range);
                // Message 0 is sent to the wheel's handler once the fling has started, and onDown
                // removes messages 0 and 1 when it stops the wheel.
                wheelView.handler.sendEmptyMessage(0);
                return true;
            case 8:
                FlingController flingController = (FlingController) this.target;
                // Each fling starts from 0 with lastY reset and an almost unbounded range. It uses
                // the full negated velocity, with no quartering as in the wheel case.
                flingController.lastY = 0;
                flingController.scroller.fling(0, 0, 0, (int) (-velocityY), 0, 0, -2147483647, Integer.MAX_VALUE);
                Handler handler = flingController.handler;
                // Clearing messages 0 and 1 before sending 0 leaves exactly one message 0 queued,
                // even after repeated flings.
                handler.removeMessages(0);
                handler.removeMessages(1);
                flingController.handler.sendEmptyMessage(0);
                return true;
            default:
                return super.onFling(downEvent, moveEvent, velocityX, velocityY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                PhotoView photoView = (PhotoView) target;
                View.OnLongClickListener onLongClickListener = photoView.longClickListener;
                // The listener's boolean result is ignored.
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(photoView);
                    break;
                }
                break;
            case 1:
                super.onLongPress(motionEvent);
                GestureViewPager gestureViewPager = (GestureViewPager) target;
                // The long-touch callback must be a CallbackHandler whose target is a
                // PreviewActivity; both casts are unchecked.
                ViewCallback viewCallback = gestureViewPager.longTouchListener;
                if (viewCallback != null) {
                    CallbackHandler callbackHandler = (CallbackHandler) viewCallback;
                    PreviewActivity previewActivity = (PreviewActivity) callbackHandler.target;
                    // Nothing happens once the activity is finishing or destroyed, so no dialog is
                    // attached to a closing window.
                    if (!previewActivity.isFinishing() && !previewActivity.isDestroyed()) {
                        Dialog dialog = previewActivity.bottomSheet;
                        // A long press while the sheet is showing dismisses it. Otherwise a new
                        // sheet is built each time and stored in bottomSheet, so the next long
                        // press can find it.
                        if (dialog != null && dialog.isShowing()) {
                            previewActivity.bottomSheet.dismiss();
                            break;
                        } else {
                            PreviewActivityHolder previewActivityHolder = new PreviewActivityHolder(previewActivity);
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(previewActivity, R.style.BottomSheetDialogStyle);
                            bottomSheetDialog.setContentView(R.layout.dialog_down_pic);
                            // dialog_down gets an ActionClickListener built with type 3, and
                            // dialog_down_cancel gets a DismissClickListener. Both listeners hold
                            // the holder and the sheet.
                            bottomSheetDialog.findViewById(R.id.dialog_down).setOnClickListener(new ActionClickListener(previewActivityHolder, bottomSheetDialog, 3));
                            bottomSheetDialog.findViewById(R.id.dialog_down_cancel).setOnClickListener(new DismissClickListener(previewActivityHolder, bottomSheetDialog));
                            bottomSheetDialog.show();
                            previewActivity.bottomSheet = bottomSheetDialog;
                            break;
                        }
                    }
                }
                break;
            case 6:
                super.onLongPress(motionEvent);
                VideoRelativeLayout videoRelativeLayout = (VideoRelativeLayout) target;
                // Only when playState is 1 does the long press set speed 3.0 through the control
                // listener, set fastToastVisible and show fastToast.
                if (videoRelativeLayout.videoState.playState == 1) {
                    videoRelativeLayout.fastToastVisible = true;
                    PlayerControlListener playerControlListener = videoRelativeLayout.clickListener;
                    if (playerControlListener != null) {
                        ((ControlClickListener) playerControlListener).setSpeed(3.0f);
                    }
                    // 0 is View.VISIBLE.
                    videoRelativeLayout.fastToast.setVisibility(0);
                    break;
                }
                break;
            default:
                super.onLongPress(motionEvent);
                break;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        float brightness = 0.0f;
        boolean handled = true;
        Object target = this.target;
        switch (this.type) {
            case 0: {
                PhotoView photoView = (PhotoView) target;
                PhotoFlinger photoFlinger = photoView.flinger;
                // A new drag stops any running fling or zoom animation first.
                if (photoFlinger.running) {
                    photoFlinger.stop();
                }
                // Within the pannable range, the drag is clamped so that an edge stops at the view
                // edge. Past that range it becomes damped overscroll.
                if (photoView.canPanHorizontally(distanceX)) {
                    // A rightward drag (negative distanceX) may not pull the left edge past the
                    // view's left edge.
                    if (distanceX < 0.0f) {
                        float left = photoView.displayRect.left;
                        if (left - distanceX > photoView.viewRect.left) {
                            // With distanceX = left, translating by -distanceX puts the left edge at exactly 0.
                            distanceX = left;
                        }
                    }
                    // A leftward drag stops once the right edge reaches the view's right; for
                    // example, right 1100, view right 1080 and distance 50 give 20.
                    if (distanceX > 0.0f) {
                        float right = photoView.displayRect.right;
                        float viewRight = photoView.viewRect.right;
                        if (right - distanceX < viewRight) {
                            distanceX = right - viewRight;
                        }
                    }
                    // The translation has the opposite sign because GestureDetector reports
                    // distance as the previous position minus the current one.
                    photoView.animMatrix.postTranslate(-distanceX, 0.0f);
                    // translateX keeps the total pan as an int, dropping each step's fraction.
                    photoView.translateX = (int) (photoView.translateX - distanceX);
                } else if (photoView.canScrollX || photoView.scrollLocked || photoView.hasScrolled) {
                    PhotoView.startOverScroll(photoView);
                    // When scrollLocked is set, the drag moves undamped.
                    if (!photoView.scrollLocked) {
                        // damp the drag the further it goes past the bounds
                        if (distanceX < 0.0f) {
                            float left = photoView.displayRect.left;
                            float boundsLeft = photoView.boundsRect.left;
                            if (left - distanceX > boundsLeft) {
                                // The factor is |overshoot - maxOverScroll| / maxOverScroll. For
                                // example, with maxOverScroll 100 and the left edge 30 past
                                // boundsLeft, a 10 px drag moves 7 px.
                                distanceX *= Math.abs(Math.abs(left - boundsLeft) - photoView.maxOverScroll) / photoView.maxOverScroll;
                            }
                        }
                        if (distanceX > 0.0f) {
                            float right = photoView.displayRect.right;
                            float boundsRight = photoView.boundsRect.right;
                            if (right - distanceX < boundsRight) {
                                distanceX *= Math.abs(Math.abs(right - boundsRight) - photoView.maxOverScroll) / photoView.maxOverScroll;
                            }
                        }
                    }
                    photoView.translateX = (int) (photoView.translateX - distanceX);
                    photoView.animMatrix.postTranslate(-distanceX, 0.0f);
                    photoView.hasScrolled = true;
                }
                // Vertical handling mirrors the horizontal: clamp within range, otherwise damped
                // overscroll.
                if (photoView.canPanVertically(distanceY)) {
                    if (distanceY < 0.0f) {
                        float top = photoView.displayRect.top;
                        if (top - distanceY > photoView.viewRect.top) {
                            distanceY = top;
                        }
                    }
                    if (distanceY > 0.0f) {
                        float bottom = photoView.displayRect.bottom;
                        float viewBottom = photoView.viewRect.bottom;
                        if (bottom - distanceY < viewBottom) {
                            distanceY = bottom - viewBottom;
                        }
                    }
                    photoView.animMatrix.postTranslate(0.0f, -distanceY);
                    photoView.translateY = (int) (photoView.translateY - distanceY);
                } else if (photoView.canScrollY || photoView.hasScrolled || photoView.scrollLocked) {
                    PhotoView.startOverScroll(photoView);
                    if (!photoView.scrollLocked) {
                        if (distanceY < 0.0f) {
                            float top = photoView.displayRect.top;
                            float boundsTop = photoView.boundsRect.top;
                            if (top - distanceY > boundsTop) {
                                distanceY *= Math.abs(Math.abs(top - boundsTop) - photoView.maxOverScroll) / photoView.maxOverScroll;
                            }
                        }
                        if (distanceY > 0.0f) {
                            float bottom = photoView.displayRect.bottom;
                            float boundsBottom = photoView.boundsRect.bottom;
                            if (bottom - distanceY < boundsBottom) {
                                distanceY *= Math.abs(Math.abs(bottom - boundsBottom) - photoView.maxOverScroll) / photoView.maxOverScroll;
                            }
                        }
                    }
                    photoView.animMatrix.postTranslate(0.0f, -distanceY);
                    photoView.translateY = (int) (photoView.translateY - distanceY);
                    photoView.hasScrolled = true;
                }
                // Both axes are collected into animMatrix first and then applied together in one
                // call.
                photoView.applyMatrix();
                return true;
            }
            case 2: {
                // A drag of more than 10 px on either axis from the down point notifies the
                // pager's listener on every later move. The default result is still returned.
                float dx = Math.abs(moveEvent.getX() - downEvent.getX());
                float moveThreshold = 10;
                if (dx > moveThreshold || Math.abs(moveEvent.getY() - downEvent.getY()) > moveThreshold) {
                    ControlListener controlListener = ((MgzViewPager) target).clickListener;
                    if (controlListener != null) {
                        controlListener.onScrolled();
                    }
                }
                return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
            }
            case 3: {
                try {
                    float x = downEvent.getX();
                    MyWebView myWebView = (MyWebView) target;
                    // A drag that starts within touchSlop (30 dp) of the left edge and moves right (distanceX < 0)
                    // finishes the host activity. Any exception, such as a context that is not an
                    // Activity, is swallowed.
                    if (x <= myWebView.touchSlop && distanceX < 0.0f) {
                        ((Activity) myWebView.context).finish();
                    }
                } catch (Exception ignored) {
                }
                return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
            }
            case 6: {
                // Drags are ignored and false is returned when either event is null or playState
                // is 4 or -1.
                if (downEvent != null && moveEvent != null) {
                    VideoRelativeLayout videoRelativeLayout = (VideoRelativeLayout) target;
                    int state = videoRelativeLayout.videoState.playState;
                    if (state != 4 && state != -1) {
                        PlayerState playerState = videoRelativeLayout.gestureController;
                        if (playerState != null) {
                            View view = videoRelativeLayout.volumeBrightnessLayout;
                            if (view != null) {
                                // The indicator view's height sets how far a drag must travel for
                                // volume and brightness.
                                int height = view.getHeight();
                                int mode = playerState.orientation;
                                if (mode == 0) {
                                    // the first move picks the gesture: sideways seeks, left half brightness, right half volume
                                    if (Math.abs(downEvent.getX() - moveEvent.getX()) > 20) {
                                        playerState.orientation = 3;
                                    } else {
                                        // For example, with width 1080 a press at x 400 with only
                                        // 5 px of sideways travel lies in the left half, so it
                                        // picks brightness. The mode holds until the next onDown
                                        // resets it.
                                        int half = playerState.screenOrientation / 2;
                                        if (downEvent.getX() < half) {
                                            playerState.orientation = 2;
                                        } else {
                                            playerState.orientation = 1;
                                        }
                                    }
                                    Log.e("touch", "check: " + playerState.orientation);
                                } else if (mode == 1) {
                                    int volumeSteps = playerState.maxVolume;
                                    int stepHeight = height / volumeSteps;
                                    // Volume is the snapshot plus 0.3 step per stepHeight dragged
                                    // upward. For example, height 600 and maxVolume 15 give
                                    // stepHeight 40, so a 200 px upward drag from volume 5 gives
                                    // 6.5, truncated to 6.
                                    int volume = (int) ((downEvent.getY() - moveEvent.getY()) / stepHeight * 0.3f + playerState.volume);
                                    // Flag 4 is AudioManager.FLAG_PLAY_SOUND.
                                    playerState.audioManager.setStreamVolume(3, volume, 4);
                                    // Percent of the maximum; for example, 6 of 15 gives 40. One
                                    // icon is shown at 0 or below and another above.
                                    float percent = (float) volume / volumeSteps * 100.0f;
                                    VideoLayoutHolder callback = playerState.callback;
                                    if (callback != null) {
                                        Log.e("hand", "onBrightnessGesture: " + percent);
                                        VideoRelativeLayout layout = callback.videoLayout;
                                        int layoutState = layout.videoState.playState;
                                        if (layoutState != 4 && layoutState != -1) {
                                            VolumeBrightnessProgressLayout indicator = layout.volumeBrightnessLayout;
                                            if (indicator != null) {
                                                if (percent <= 0.0f) {
                                                    indicator.setImageResource(com.dorlador.gsyvideoplayer.R.drawable.volume_drawable);
                                                } else {
                                                    indicator.setImageResource(com.dorlador.gsyvideoplayer.R.drawable.volume);
                                                }
                                                layout.volumeBrightnessLayout.setProgress((int) percent);
                                                VolumeBrightnessProgressLayout shown = layout.volumeBrightnessLayout;
                                                shown.setVisibility(0);
                                                // Re-posting hideTask restarts its delay on every
                                                // move, so hideTask runs duration ms after the last
                                                // move.
                                                shown.removeCallbacks(shown.hideTask);
                                                shown.postDelayed(shown.hideTask, shown.duration);
                                                VideoRelativeLayout.resetIndicators(layout);
                                            }
                                        }
                                    }
                                } else if (mode == 2) {
                                    // Brightness is the snapshot plus 0.3 times the upward drag as
                                    // a fraction of height. For example, height 600, start 0.5 and
                                    // a 400 px upward drag give 0.7. A zero height adds nothing.
                                    float value = (height == 0 ? 0.0f : (downEvent.getY() - moveEvent.getY()) / height * 0.3f)
                                            + playerState.brightness;
                                    // Values below 0 leave brightness at its initial 0, and values
                                    // above 1 become 1.
                                    if (!(value < 0.0f)) {
                                        brightness = 1.0f;
                                        if (!(value > 1.0f)) {
                                            brightness = value;
                                        }
                                    }
                                    WindowManager.LayoutParams layoutParams = playerState.windowParams;
                                    if (layoutParams != null) {
                                        layoutParams.screenBrightness = brightness;
                                    }
                                    Window window = playerState.window;
                                    if (window != null) {
                                        // Only this window's brightness changes, through its
                                        // layout params. The system setting is not written here.
                                        window.setAttributes(layoutParams);
                                    }
                                    VideoLayoutHolder callback = playerState.callback;
                                    if (callback != null) {
                                        VideoRelativeLayout layout = callback.videoLayout;
                                        int layoutState = layout.videoState.playState;
                                        if (layoutState != 4 && layoutState != -1 && layout.volumeBrightnessLayout != null) {
                                            VideoRelativeLayout.resetIndicators(layout);
                                            layout.volumeBrightnessLayout.setProgress((int) (brightness * 100.0f));
                                            layout.volumeBrightnessLayout.setImageResource(com.dorlador.gsyvideoplayer.R.drawable.superplayer_ic_light_max);
                                            VolumeBrightnessProgressLayout indicator = layout.volumeBrightnessLayout;
                                            indicator.setVisibility(0);
                                            indicator.removeCallbacks(indicator.hideTask);
                                            indicator.postDelayed(indicator.hideTask, indicator.duration);
                                        }
                                    }
                                } else if (mode == 3) {
                                    // The seek target is the start progress plus 1000 per pixel
                                    // dragged sideways. For example, touchArea 30000 with a 12 px
                                    // drag to the right gives 42000.
                                    float delta = (moveEvent.getX() - downEvent.getX()) * 1000.0f;
                                    int position = (int) (playerState.touchArea + delta);
                                    playerState.seekPosition = position;
                                    VideoLayoutHolder callback = playerState.callback;
                                    if (callback != null) {
                                        CommonHelper.logValue(position, "onSeekGesture: ", "touch");
                                        VideoRelativeLayout layout = callback.videoLayout;
                                        int layoutState = layout.videoState.playState;
                                        if (layoutState != 4 && layoutState != -1) {
                                            // Setting touchMoved makes onSingleTapConfirmed skip
                                            // its tap action.
                                            layout.touchMoved = true;
                                            if (layout.progressLayout != null) {
                                                // The target is clamped to 0 through the seek bar
                                                // max only for display; seekPosition keeps the
                                                // unclamped value.
                                                if (position > layout.seekBar.getMax()) {
                                                    position = layout.seekBar.getMax();
                                                }
                                                if (position < 0) {
                                                    position = 0;
                                                }
                                                VideoRelativeLayout.resetIndicators(layout);
                                                layout.progressLayout.setProgress(position);
                                                VideoProgressLayout progressLayout = layout.progressLayout;
                                                progressLayout.setVisibility(0);
                                                progressLayout.removeCallbacks(progressLayout.hideTask);
                                                progressLayout.postDelayed(progressLayout.hideTask, progressLayout.duration);
                                                // Shows current and total time, with videoDuration
                                                // truncated to int.
                                                layout.progressLayout.setTimeText(TimeFormatter.formatTime(position) + " / " + TimeFormatter.formatTime((int) layout.videoDuration));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // handled is never changed, so this returns true whenever the state
                        // allowed the gesture, even if no controller or indicator exists.
                        return handled;
                    }
                }
                return false;
            }
            case 7: {
                WheelView wheelView = (WheelView) target;
                if (!wheelView.scrolling) {
                    // Setting scrolling is what lets onDown stop a running wheel scroll.
                    wheelView.scrolling = true;
                    // Listeners get onScrollingStarted once per scroll, on the first move.
                    Iterator iterator = wheelView.scrollingListeners.iterator();
                    while (iterator.hasNext()) {
                        ((WheelView.ScrollingListener) iterator.next()).onScrollingStarted(wheelView);
                    }
                }
                // The scroll distance is negated and halved; for example, distanceY = 30 moves by -15.
                WheelView.scroll(wheelView, (int) (-distanceY) / 2);
                return true;
            }
            // FlingController consumes scrolls without moving; in this listener only onFling moves
            // it.
            case 8:
                return true;
            default:
                return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.type) {
            case 6:
                VideoRelativeLayout videoRelativeLayout = (VideoRelativeLayout) this.target;
                Log.e("listener", "onSingleTapConfirmed : " + videoRelativeLayout.touchMoved);
                if (videoRelativeLayout.clickListener != null && !videoRelativeLayout.touchMoved) {
                    Log.e("listener", "onSingleTapConfirmed onClick: " + videoRelativeLayout.rateList.listVisible);
                    VideoRateView videoRateView = videoRelativeLayout.rateList;
                    if (!videoRateView.listVisible) {
                        videoRateView.toggleRateList();
                    } else {
                        TencentVideoPlayer player = ((ControlClickListener) videoRelativeLayout.clickListener).player;
                        Log.e(player.TAG, "clickScreen: i");
                        String str = "showUI: state " + player.videoState.playState;
                        Log.e(player.TAG, str);
                        int state = player.videoState.playState;
                        if (state != 4 && state != 5 && state != -1) {
                            if (player.controlLayout.controlsShown) {
                                player.hideControls();
                            } else {
                                player.startHideTimer();
                            }
                        }
                    }
                }
                // For type 6 the tap is consumed even when nothing was done.
                return true;
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                PhotoView photoView = (PhotoView) this.target;
                // The tap action runs 250 ms later unless onDown for a following press removes it
                // first, which keeps a double tap from also firing the single tap.
                photoView.postDelayed(photoView.singleTapRunnable, 250L);
                return false;
            case 2:
                MgzViewPager mgzViewPager = (MgzViewPager) this.target;
                ControlListener controlListener = mgzViewPager.clickListener;
                if (controlListener != null) {
                    controlListener.onReset();
                    break;
                }
                break;
        }
        return super.onSingleTapUp(motionEvent);
    }
}
