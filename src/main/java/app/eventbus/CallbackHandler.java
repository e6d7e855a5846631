/*
 * Adapts many callback interfaces onto one class, where the int kind chosen at construction
 * selects the role and target holds the object that role acts on. Each callback casts target to
 * the type its role expects and forwards to it: loading indicators, video player state, passport
 * binding screens, request dispatch, digest updates, refresh and load-more paging. Callbacks
 * shared by several interfaces, such as onSuccess, onFailure and onRefresh, switch on kind. A
 * handler must be built with a target of the matching type, because every cast is unchecked until
 * the callback runs and a mismatch throws ClassCastException.
 */
package app.eventbus;

import app.passport.PassportManager;
import alarm.AlarmCommitter;
import common.CallbackAdapter;
import app.message.PhoneCheckErrorCallback;
import app.message.StringHelper;
import app.config3.AppConfig;
import error.ErrorHandler;
import guard.GuardComponent;
import handler.CacheManager;
import http.HttpResponse;
import app.login3.GsonHelper;
import kepler.AppContext;
import kepler.DeviceInfo;
import lifecycle.ActivityUtils;
import load.CacheKeyUpdater;
import com.bumptech.glide.load.ResourceEncoder;
import logging.Logger;
import media.MediaCallback;
import app.trade.mtop.MtopRequestTask;
import navigation.BitmapSaver;
import app.navigation.MediaTaskHolder;
import app.navigation.SkipHelper;
import app.navigation.UploadFile;
import app.navigation.UploadListener;
import ad.sdk.AppNetUtils;
import listener.ResponseCallback;
import network.ResponseListener;
import passport.BindAccountPresenter;
import passport.PersonManagerPresenter;
import playback.PlayStateCallback;
import app.player.BitmapCallback;
import app.model.ApiClient;
import app.model.PhotoPicker;
import app.model.ReadingFeedPresenter;
import presenter.TaskCallback;
import app.model.VideoController;
import app.model.WebPresenter;
import app.registry.TypeEncoderPair;
import trade.webview.ApiRequest;
import sdk.SdkInfo;
import secure.SecurityInitializer;
import app.share.FullScreenActionListener;
import app.share.ShareController;
import app.show.fragment.FilterResultPresenter;
import store.LocalStore;
import appmonitor.ipc.ActivityTracker;
import app.device.EventTracker;
import app.device.TrackEvent;
import trade.FailureCallback;
import trade.RequestCallback;
import util.CommonUtils;
import web.HtmlCallback;

import androidx.media3.exoplayer.audio.CommonHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.baichuan.trade.biz.core.config.model.CodeDO;
import com.alibaba.baichuan.trade.biz.core.config.model.ConfigDO;
import com.alibaba.baichuan.trade.common.adapter.mtop.NetworkResponse;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.wireless.security.open.SecException;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.passport.bean.BindPhoneBean;
import com.dorlador.passport.bean.MergeUserBean;
import com.dorlador.passport.bean.PassportBean;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.passport.BindMergeActivity;
import com.braneza.voguemini.activity.passport.BindPhoneThirdActivity;
import com.braneza.voguemini.activity.passport.CropImageActivity;
import com.braneza.voguemini.activity.passport.NewBindActivity;
import com.braneza.voguemini.activity.passport.PersonManagerActivity;
import com.braneza.voguemini.activity.passport.ThirdCheckPhone;
import com.braneza.voguemini.adapter.videoAdapter.viewHolder.VideoHolder;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.fragment.ReadingFragment;
import com.braneza.voguemini.utils.helper.DownloadListener;
import com.braneza.voguemini.view.ViewCallback;
import com.braneza.voguemini.view.transferee.transfer.TransferLayout;
import com.braneza.voguemini.view.transferee.view.image.SwipeableLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHandler implements ResponseCallback, player.callback.ErrorCallback, HtmlCallback, RequestCallback, DownloadListener, ViewCallback, CacheKeyUpdater, MediaCallback, UploadListener, app.share.data.ShareData, OnRefreshListener, BitmapCallback, PlayStateCallback, app.model.VideoPlayerCallback, TaskCallback, OnLoadMoreListener {
    /**
     * Role selector, fixed at construction; onRefresh, onSuccess, onFailure and the int-only
     * constructor branch on it, while most other callbacks ignore it.
     */
    public final int kind;
    /**
     * The object the active role works on; the int-only, Context and Field constructors create it,
     * the others take it from the caller, and the first constructor leaves it null.
     */
    public Object target;

    /**
     * The flag is not stored and target stays null, so only callbacks that never read target can
     * be used on such an instance.
     */
    public CallbackHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public void onError(int code, String message) {
        // Only logs the code and message; target is not read, so this works even when target is
        // null.
        Logger.error("kepler", "get html failed" + code + ":" + message);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
    }

    /**
     * The target must be a CallbackAdapter; it receives the body wrapped as the first element of
     * the array.
     */
    @Override
    public void onResponse(HttpResponse response) {
        // body must be a String; it is handed on as a one-element array.
        String[] value = {(String) response.body};
        ((CallbackAdapter) this.target).handle(value);
    }

    /**
     * Feeds bytes, then the long in obj as 8 bytes, into the digest, reusing the shared 8-byte
     * buffer that kind 11 allocates. ByteBuffer defaults to big-endian, so obj 1L adds 00 00 00 00
     * 00 00 00 01.
     */
    @Override
    public void updateDigest(byte[] bytes, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        messageDigest.update(bytes);
        ByteBuffer bf = (ByteBuffer) this.target;
        // The buffer is shared by every call on this handler; without the lock two threads could
        // interleave position and putLong and hash each other's value.
        synchronized (bf) {
            ((Buffer) bf).position(0);
            messageDigest.update(bf.putLong(l.longValue()).array());
        }
    }

    /**
     * Turns off the MediaTaskHolder enabled flag and pauses the player; with no player attached it
     * only logs null and clears the flag.
     */
    @Override
    public void dismiss() {
        VideoController videoController = (VideoController) this.target;
        Log.e("video", "dismiss: " + (videoController.videoPlayer != null ? videoController.videoPlayer.getVideoState() : null));
        MediaTaskHolder.getInstance().enabled = false;
        TencentVideoPlayer videoPaly = videoController.videoPlayer;
        if (videoPaly != null) {
            videoPaly.togglePlayback(false);
        }
    }

    /**
     * Builds the request URL from the code's URL and the AlarmCommitter's value, branching on the
     * committer's own kind rather than this handler's. For kind 0, "/item?b=1" with value 7 gives
     * "/item?b=1&id=7"; for any other kind the query is dropped, giving "/shop?shop_id=7". An
     * empty source leaves the URL null.
     */
    @Override
    public void buildUrl(ApiRequest request, CodeDO code) {
        String url = null;
        String source = code.getUrl();
        AlarmCommitter alarmCommitter = (AlarmCommitter) this.target;
        switch (alarmCommitter.kind) {
            case 0:
                if (!TextUtils.isEmpty(source)) {
                    // indexOf > 0 treats a '?' at position 0 as no query, so "?id=" is used.
                    url = source.concat(source.indexOf("?") > 0 ? "&id=" : "?id=") + alarmCommitter.value;
                } else if (!TextUtils.isEmpty(source)) {
                    url = source;
                }
                break;
            default:
                if (!TextUtils.isEmpty(source)) {
                    // Drop any existing query before appending the shop id
                    int index = source.indexOf(63);
                    String template = source;
                    // Only a positive index cuts, so a '?' at position 0 keeps the whole source as
                    // the template.
                    if (index > 0) {
                        template = source.substring(0, index);
                    }
                    url = StringHelper.plus2(template, "?shop_id=") + alarmCommitter.value;
                } else if (!TextUtils.isEmpty(source)) {
                    url = source;
                }
                break;
        }
        // The ttid parameter joins with '&' when a query already exists, otherwise with '?'. For
        // example, "/item?b=1&id=7" becomes "/item?b=1&id=7&ttid=" followed by the channel id; a
        // null URL is skipped.
        if (!TextUtils.isEmpty(url)) {
            url = StringHelper.newBuilderTwo(url, !url.contains("?") ? "?ttid=" : "&ttid=").append(AppConfig.channelId).toString();
        }
        // The URL is carried in the request's method field and the code's name in its body; both
        // are written even when the URL is null.
        request.method = url;
        request.body = code.getName();
    }

    /**
     * Hides the holder's time view (4 is View.INVISIBLE) while the view stays laid out; release
     * and onStart toggle the same view.
     */
    @Override
    public void error() {
        ((VideoHolder) this.target).timeView.setVisibility(4);
    }

    /**
     * A null bitmap does nothing. Otherwise the bitmap is saved to a file, and a non-empty path
     * opens the share popup, turns on the MediaTaskHolder enabled flag and hides the player
     * controls.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            FullScreenActionListener fullScreenActionListener = (FullScreenActionListener) this.target;
            ShareController shareController = fullScreenActionListener.controller;
            try {
                String imagePath = BitmapSaver.save(bitmap);
                if (!TextUtils.isEmpty(imagePath)) {
                    shareController.showSharePopup(fullScreenActionListener.player, imagePath);
                    MediaTaskHolder.getInstance().enabled = true;
                    fullScreenActionListener.player.hideControls();
                }
            } catch (FileNotFoundException e) {
                TencentVideoPlayer videoPlayer = fullScreenActionListener.player;
                if (videoPlayer != null) {
                    videoPlayer.togglePlayback(false);
                }
                e.printStackTrace();
            }
            // Runs after both the saved and the file-not-found paths, so the controller's share
            // data is replaced whenever a bitmap arrives.
            shareController.shareData = new CallbackAdapter(fullScreenActionListener, 21);
        }
    }

    /**
     * Shows the picker activity's loading indicator when an activity is attached; onSkipped and
     * onSuccess2 hide it again.
     */
    @Override
    public void onStart2() {
        BaseActivity baseActivity = ((PhotoPicker) this.target).activity;
        if (baseActivity != null) {
            baseActivity.showLoading();
        }
    }

    /**
     * Scans the list in insertion order and returns the encoder of the first pair whose type
     * equals cls or is a supertype of it, so an earlier, more general entry shadows later, more
     * specific ones. Returns null when nothing matches. The lock is this handler.
     */
    public synchronized ResourceEncoder findHandler(Class cls) {
        ArrayList arrayList = (ArrayList) this.target;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            TypeEncoderPair typeHandlerPair = (TypeEncoderPair) arrayList.get(index);
            if (typeHandlerPair.type.isAssignableFrom(cls)) {
                return typeHandlerPair.encoder;
            }
        }
        return null;
    }

    /**
     * Blocks on the Future held in target, and only a null result returns normally. Interruption
     * becomes a ClientException. An ExecutionException is unwrapped: a ClientException or
     * ServiceException cause is rethrown as is, and any other cause is wrapped in a new
     * ClientException. sneakyThrow lets these checked exceptions escape without a throws clause.
     */
    public void awaitResult() {
        try {
            try {
                Object obj = ((Future) this.target).get();
                if (obj != null) {
                    throw new ClassCastException();
                }
            } catch (InterruptedException e) {
                throw new ClientException(" InterruptedException and message : " + e.getMessage(), e);
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof ClientException) {
                    throw ((ClientException) cause);
                } else if (cause instanceof ServiceException) {
                    throw ((ServiceException) cause);
                } else {
                    cause.printStackTrace();
                    throw new ClientException(CommonHelper.appendMessage(cause, new StringBuilder("Unexpected exception!")));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses the JSON body and picks a bean class. A non-zero errorCode leaves base null.
     * Otherwise merge_state, when present, overrides bind_state, and -1 means neither field is
     * present. The value 2 or 3 selects BindPhoneBean, 4 selects MergeUserBean and anything else
     * selects PassportBean. For example, bind_state 1 with merge_state 4 parses as MergeUserBean.
     * Malformed JSON yields an empty PassportBean.
     */
    @Override
    public void onResult(int requestCode, Object result) {
        Object base;
        String body = (String) result;
        int bindType = 4;
        try {
            JSONObject json = new JSONObject(body);
            int code = json.getInt("errorCode");
            if (code != 0) {
                base = null;
            } else {
                // The bind or merge state decides which bean the response is parsed into
                if (json.has("bind_state")) {
                    bindType = json.getInt("bind_state");
                } else {
                    bindType = -1;
                }
                if (json.has("merge_state")) {
                    bindType = json.getInt("merge_state");
                }
                if (bindType != 2 && bindType != 3) {
                    if (bindType == 4) {
                        base = GsonHelper.INSTANCE.fromJson(body, MergeUserBean.class);
                    } else {
                        base = GsonHelper.INSTANCE.fromJson(body, PassportBean.class);
                    }
                } else {
                    base = GsonHelper.INSTANCE.fromJson(body, BindPhoneBean.class);
                }
            }
        } catch (JSONException e) {
            base = new PassportBean();
        }
        // HttpResponse decides success from the request code and the parsed bean, which may be
        // null.
        boolean success = HttpResponse.getInstance().isSuccess(requestCode, base);
        Object listener = this.target;
        if (success) {
            // A phone-bind response without a sign is reported as an error with a fixed message.
            // Otherwise the sign is stored on the screen and NewBindActivity opens with a bind
            // type derived from merge_state.
            if (base instanceof BindPhoneBean) {
                BindPhoneBean bean = (BindPhoneBean) base;
                if (TextUtils.isEmpty(bean.sign)) {
                    Integer errorCode = bean.errorCode;
                    ((PhoneCheckErrorCallback) listener).onError(errorCode, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                    return;
                }
                int state = bean.merge_state;
                String data = bean.sign;
                ThirdCheckPhone phone = ((PhoneCheckErrorCallback) listener).phone;
                phone.loadingDialog.dismiss();
                CommonUtils.showToast(phone, phone.getString(R.string.str_sms_send_success));
                Log.e("registeredBind", "onNewPhoneBack: statue = " + state);
                Log.e("registeredBind", "onNewPhoneBack: data = " + data);
                phone.extraData = data;
                // merge_state 2 maps to 5, 3 maps to 4 and any other value to 0; for example, a
                // state of 3 starts NewBindActivity with 4.
                int newBindType = 0;
                if (state != 2) {
                    if (state == 3) {
                        newBindType = 4;
                    }
                } else {
                    newBindType = 5;
                }
                phone.startWithExtras(newBindType, new Intent(phone, NewBindActivity.class));
            }
            // A merge response needs its data block. The encrypted value, the trimmed phone input
            // and the screen's psp and bpp go to BindMergeActivity, and the merger object goes too
            // when present.
            if (base instanceof MergeUserBean) {
                MergeUserBean mergeBean = (MergeUserBean) base;
                if (mergeBean.getData() == null) {
                    Integer errorCode = mergeBean.errorCode;
                    ((PhoneCheckErrorCallback) listener).onError(errorCode, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                    return;
                }
                int bState = mergeBean.merge_state;
                String interruptPoint = mergeBean.getData().getEncrypt();
                MergeUserBean.MergerData object = mergeBean.getData();
                PhoneCheckErrorCallback phoneCheckCallback = (PhoneCheckErrorCallback) listener;
                Log.e("registeredBind", "onMergeBack: statue = " + bState);
                Log.e("registeredBind", "onMergeBack: data = " + interruptPoint);
                Log.e("registeredBind", "onMergeBack: object = " + object);
                ThirdCheckPhone thirdCheckPhone = phoneCheckCallback.phone;
                thirdCheckPhone.loadingDialog.dismiss();
                CommonUtils.showToast(thirdCheckPhone, thirdCheckPhone.getString(R.string.str_sms_send_success));
                Intent intent = new Intent(thirdCheckPhone, BindMergeActivity.class);
                if (object != null) {
                    intent.putExtra("merger", object);
                }
                intent.putExtra("phone_num", thirdCheckPhone.phoneInput.getText().toString().trim());
                intent.putExtra("psp", thirdCheckPhone.psp);
                intent.putExtra("bpp", thirdCheckPhone.bpp);
                intent.putExtra("data", interruptPoint);
                thirdCheckPhone.startActivity(intent);
                return;
            }
            // A successful PassportBean result takes no further action.
            return;
        }
        // On failure a null base is reparsed from the body as a PassportBean, so the listener
        // still receives the server's errorCode and message.
        PassportBean passportBean = base != null ? (PassportBean) base : (PassportBean) GsonHelper.INSTANCE.fromJson(body, PassportBean.class);
        Integer errorCode = passportBean.errorCode;
        String message = passportBean.getMessage();
        ((PhoneCheckErrorCallback) listener).onError(errorCode, message);
    }

    /**
     * Returns the request after handing it to the CacheManager target, or null after reporting a
     * failure code. The codes are 1600 for an empty or missing URL in method, 1100 for a null
     * config and 2000 for a null target. The checks run in that order, so an empty URL wins over a
     * null config.
     */
    public ApiRequest dispatchRequest(ConfigDO configDO, ApiRequest apiRequest, RequestCallback requestCallback, FailureCallback failureCallback) {
        String str = (String) apiRequest.method;
        int errorCode = 1600;
        if (str == null || str.length() == 0) {
            failureCallback.onFailure(errorCode);
            return null;
        } else if (configDO == null) {
            String sdkTag = SdkInfo.tag;
            String appKey = AppConfig.appKey;
            failureCallback.onFailure(1100);
            return null;
        } else {
            String urlType = AppNetUtils.getUrlType(str, configDO);
            ((HashMap) apiRequest.tag).put("urlType", TextUtils.isEmpty(urlType) ? "h5" : urlType);
            CacheManager cacheManager = (CacheManager) this.target;
            if (cacheManager != null) {
                cacheManager.handle(configDO, apiRequest, requestCallback, failureCallback);
                return apiRequest;
            }
            failureCallback.onFailure(2000);
            return null;
        }
    }

    @Override
    public void onError(Throwable throwable, int code) {
        // Delegates to ErrorHandler with the target, which must be a ResponseListener.
        ErrorHandler.handle((ResponseListener) this.target, throwable, code);
    }

    @Override
    public void onSuccess3(File file) {
        ((BaseActivity) this.target).hideLoading();
    }

    /**
     * Hides loading first, then shows the failure message; onSuccess3 only hides loading.
     */
    @Override
    public void onFailure() {
        ((BaseActivity) this.target).hideLoading();
        CommonUtils.showMessage("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    /**
     * Once the presenter has reached the end, the load-more state finishes at once with a message.
     * Otherwise it posts an article request for cid "0" and the presenter's current page, with the
     * presenter as callback, and tracks the page number. The page is not advanced here.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ReadingFeedPresenter readingFeedPresenter = ((ReadingFragment) this.target).pageLoader;
        if (readingFeedPresenter.hasReachedEnd) {
            refreshLayout.finishLoadMore(0);
            CommonUtils.showMessage("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86");
            return;
        }
        HashMap queryParams = CommonHelper.mapOf("cid", "0");
        queryParams.put("page", "" + readingFeedPresenter.currentPage);
        ApiClient.postRequest("https://event.example/mini/v4/api/article", readingFeedPresenter, queryParams, ReadArticleBean.class, 1);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.category = "\u6807\u8bc6";
        trackEvent.channel = "\u6f6e\u6d41";
        trackEvent.action = "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a\u5185\u5bb9";
        trackEvent.label = "\u6f6e\u6d41";
        trackEvent.setValue(readingFeedPresenter.currentPage);
        EventTracker.track(trackEvent);
    }

    @Override
    public void onSkipped() {
        BaseActivity baseActivity = ((PhotoPicker) this.target).activity;
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
        CommonUtils.showMessage("\u4e0a\u4f20\u5931\u8d25\u8bf7\u91cd\u8bd5");
    }

    /**
     * Kind 20 resets the filter presenter to page 1 and clears its last-page flag before
     * requesting, so the refresh fetches the first page again. Any other kind treats target as
     * PartDetailActivity, reloads its channel and releases the shared player.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (this.kind) {
            case 20:
                FilterResultPresenter filterResultPresenter = (FilterResultPresenter) this.target;
                filterResultPresenter.page = 1;
                filterResultPresenter.lastPageReached = false;
                filterResultPresenter.requestPage();
                return;
            default:
                PartDetailActivity partDetailActivity = (PartDetailActivity) this.target;
                partDetailActivity.listLoader.refresh(partDetailActivity.channelId);
                MediaTaskHolder.getInstance().releasePlayer();
                return;
        }
    }

    /**
     * Kind 1 dismisses the dialog, toasts, sends -6666 and finishes the activity. Kind 16 forwards
     * to the bind presenter. Any other kind updates only while the presenter is not finished,
     * reloading the logged-in user and sending -7777.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                BindPhoneThirdActivity bindPhoneThirdActivity = (BindPhoneThirdActivity) this.target;
                bindPhoneThirdActivity.loadingDialog.dismiss();
                CommonUtils.showToast(bindPhoneThirdActivity, "\u7ed1\u5b9a\u6210\u529f");
                ActivityTracker.send(-6666);
                bindPhoneThirdActivity.finish();
                return;
            case 16:
                ((BindAccountPresenter) this.target).onBindSuccess();
                return;
            default:
                PersonManagerPresenter personManagerPresenter = (PersonManagerPresenter) this.target;
                if (!personManagerPresenter.isFinished()) {
                    personManagerPresenter.loadingDialog.dismiss();
                    CommonUtils.showToast(personManagerPresenter.activity, "\u4fee\u6539\u6210\u529f");
                    personManagerPresenter.user = PassportManager.getInstance().getLoggedInUser();
                    ActivityTracker.send(-7777);
                    return;
                }
                return;
        }
    }

    /**
     * Ignores the response and reports failure code 1 with the task's url to the task's callback.
     */
    public void retryRequest(NetworkResponse response) {
        String sdkTag = SdkInfo.tag;
        String appKey = AppConfig.appKey;
        MtopRequestTask task = (MtopRequestTask) this.target;
        task.callback.onFailure(1, task.url);
    }

    /**
     * With mode 100, item 1 strips the overlay children, shows the content and writes the index
     * label, and item 2 resets the content. With any other mode only reason 201 acts: item 1 shows
     * the content and strips children, and item 2 resets.
     */
    public void onTransferState(int currentItem, int mode, int reason) {
        TransferLayout transfer = (TransferLayout) this.target;
        if (mode == 100) {
            if (currentItem == 1) {
                Log.e("Image", "do it for null bitmap");
                if (transfer.overlayView != null) {
                    // Removes from the last child down to index 1, which keeps child 0 and keeps
                    // the remaining indices from shifting during removal.
                    int childCount = transfer.getChildCount() - 1;
                    while (childCount > 0) {
                        transfer.removeViewAt(childCount);
                        childCount--;
                    }
                }
                transfer.contentView.setVisibility(0);
                transfer.indexText.setVisibility(0);
                // The position is zero-based, so position 2 of 5 image URLs shows "3/5".
                int finalPosition = transfer.transferState.position + 1;
                int totalImageSize = transfer.transferConfig.imageUrls.size();
                transfer.indexText.setText(finalPosition + "/" + totalImageSize);
                return;
            } else if (currentItem == 2) {
                TransferLayout.resetContent(transfer);
                return;
            }
        } else if (currentItem == 1) {
            if (reason == 201) {
                int state = TransferLayout.stateFlag;
                transfer.contentView.setVisibility(0);
                if (transfer.overlayView != null) {
                    int count = transfer.getChildCount() - 1;
                    while (count > 0) {
                        transfer.removeViewAt(count);
                        count--;
                    }
                }
            }
        } else if (currentItem == 2 && reason == 201) {
            TransferLayout.resetContent(transfer);
        }
    }

    /**
     * Hides loading and, for a non-empty string, sends it with 1022; an empty result only hides
     * loading.
     */
    @Override
    public void onSuccess2(String str) {
        PhotoPicker photoPicker = (PhotoPicker) this.target;
        Log.e("WebNewMode", "upFinish: " + str);
        BaseActivity baseActivity = photoPicker.activity;
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
        if (!TextUtils.isEmpty(str)) {
            ActivityTracker.send(1022, str);
        }
    }

    /**
     * Shows the time view again (0 is View.VISIBLE), reversing error and onStart.
     */
    @Override
    public void release() {
        ((VideoHolder) this.target).timeView.setVisibility(0);
    }

    public void startCrop(String str) {
        if (!TextUtils.isEmpty(str)) {
            WebPresenter webPresenter = (WebPresenter) this.target;
            if (webPresenter.isWebReady()) {
                webPresenter.apiClient.upload(new UploadFile(new File(str), true));
                Activity activity = webPresenter.activity;
                String sb = StringHelper.join2("file://", str);
                int from = CropImageActivity.DEFAULT_FROM;
                SkipHelper.openCropImage(activity, sb, 1);
                webPresenter.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void start() {
        ((BaseActivity) this.target).showLoading();
    }

    /**
     * State 1 fades the background in over 300 ms; any other state hides the content and fades the
     * background out over the same time.
     */
    public void onTransitionState(int currentItem) {
        SwipeableLayout swipeableLayout = (TransferLayout) this.target;
        if (1 == currentItem) {
            Log.e("Image", "STATE_TRANS_IN");
            int state = TransferLayout.stateFlag;
            swipeableLayout.backgroundView.animate().alpha(1.0f).setDuration(300L).start();
            return;
        }
        int state = TransferLayout.stateFlag;
        swipeableLayout.contentView.setVisibility(4);
        swipeableLayout.backgroundView.animate().alpha(0.0f).setDuration(300L).start();
    }

    /**
     * Rethrows the throwable unchanged, including checked ones, through sneakyThrow.
     */
    public void onError(Throwable throwable) {
        throw sneakyThrow(throwable);
    }

    /**
     * Mirrors onSuccess by kind. The default role dismisses the dialog every time but toasts only
     * while the activity is alive, so a destroyed activity is never asked to show UI.
     */
    @Override
    public void onFailure(Object obj, String message) {
        switch (this.kind) {
            case 1:
                BindPhoneThirdActivity bindPhoneThirdActivity = (BindPhoneThirdActivity) this.target;
                bindPhoneThirdActivity.loadingDialog.dismiss();
                CommonUtils.showToast(bindPhoneThirdActivity, message);
                return;
            case 16:
                ((BindAccountPresenter) this.target).onBindFailure(message);
                return;
            default:
                PersonManagerPresenter personManagerPresenter = (PersonManagerPresenter) this.target;
                personManagerPresenter.loadingDialog.dismiss();
                PersonManagerActivity activity = personManagerPresenter.activity;
                if (ActivityUtils.isAlive(activity)) {
                    CommonUtils.showToast(activity, "\u4fee\u6539\u5931\u8d25");
                }
                return;
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) this.target).hideLoading();
    }

    /**
     * The error handler is not stored; the callback becomes the target.
     */
    public CallbackHandler(ErrorHandler errorHandler, ResponseCallback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public void onStart() {
        ((VideoHolder) this.target).timeView.setVisibility(4);
    }

    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4, with a LocalStore built from the context as target.
     */
    public CallbackHandler(Context context) {
        this.kind = 4;
        LocalStore store = new LocalStore(context);
        this.target = store;
    }

    /**
     * Kind 11 gets the buffer that updateDigest writes into, and kind 24 gets the list that
     * findHandler scans; every other kind gets an empty HashMap.
     */
    public CallbackHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                // Room for one long written into the cache key
                this.target = ByteBuffer.allocate(8);
                return;
            case 24:
                this.target = new ArrayList<>();
                return;
            default:
                this.target = new HashMap<>();
                return;
        }
    }

    /**
     * Kind 6; the field is made accessible up front so later reflective reads and writes on it do
     * not fail with IllegalAccessException.
     */
    public CallbackHandler(Field field) {
        this.kind = 6;
        this.target = field;
        field.setAccessible(true);
    }

    /**
     * The context is not stored; kind 21 with the listener as target.
     */
    public CallbackHandler(FullScreenActionListener fullScreenActionListener, Context context) {
        this.kind = 21;
        this.target = fullScreenActionListener;
    }

    /**
     * Initializes the SecurityInitializer target once, under its lock. The first call builds a
     * GuardComponent, preferring the application context, and collects device info. It then
     * initializes the component, registers "main" and marks the initializer as done. A null
     * context on the first call throws SecException 101; later calls skip the block and accept
     * null.
     */
    public int initSecurity(Application context) {
        try {
            Context value = context;
            SecurityInitializer initializer = (SecurityInitializer) this.target;
            int result;
            synchronized (initializer) {
                if (!initializer.initialized) {
                    if (context == null) {
                        throw new SecException(101);
                    }
                    GuardComponent extraData = new GuardComponent();
                    if (context.getApplicationContext() != null) {
                        value = context.getApplicationContext();
                    }
                    extraData.context = value;
                    extraData.deviceInfo = DeviceInfo.collect(value);
                    Context savedContext = extraData.context;
                    if (savedContext != null) {
                        // Publishes the context globally for AppContext; if none was saved, the
                        // existing global is read instead.
                        AppContext.context = savedContext;
                    } else {
                        savedContext = AppContext.context;
                    }
                    try {
                        // A SecException from initialize is swallowed, so registration and the
                        // initialized flag still go ahead.
                        extraData.initialize();
                    } catch (SecException ignored) {
                    }
                    extraData.register("main", "", true);
                    initializer.component = extraData;
                    initializer.initialized = true;
                }
                // The block either sets the flag or throws, so every normal return yields 0.
                result = !initializer.initialized ? 1 : 0;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the compiler accepts checked
        // throwables, and erasure makes the cast a no-op at runtime. The original exception
        // therefore propagates, and the method never returns, which lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
