/*
 * Handles the answers for five sections keyed by request codes 1 to 5: focus, part, test, VIP
 * trial and activity. For codes 1, 2, 3 and 5 an accepted answer is stored, saved to cache under
 * its own key, its result list extracted and listeners notified. Code 4 checks the VIP bean's
 * status itself, writes its JSON straight into the cache store and shows toasts on failure.
 * onError always notifies failure but calls handleError only while errorPending is set.
 */
package app.model;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.braneza.voguemini.bean.FunActivityBean;
import com.braneza.voguemini.bean.FunFocusBean;
import com.braneza.voguemini.bean.FunPartBean;
import com.braneza.voguemini.bean.FunTestBean;
import com.braneza.voguemini.bean.FunVogueVIPBean;
import com.braneza.voguemini.bean.ParserProxy;
import com.braneza.voguemini.view.ToastHelper;

import java.util.List;

import app.navigation.CacheWriter;
import app.alarm.AlarmCommitter;
import player.callback.ErrorCallback;

public final class FunPresenter extends ApiClient implements ErrorCallback {
    public FragmentActivity activity;
    /**
     * When true, the next onError also calls handleError and then clears it, so one message
     * appears per setting while every error still notifies failure.
     */
    public boolean errorPending;
    public FunFocusBean focusBean;
    public FunPartBean partBean;
    public FunTestBean testBean;
    public FunActivityBean activityBean;
    public FunVogueVIPBean vipBean;
    public List focusList;
    public List partList;
    public List testList;
    public List activityList;

    public FunPresenter(Context context) {
        super(context);
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        switch (requestCode) {
            case 1:
                if (checkResult(result, 1, 2, true)) {
                    // Code 1 is checked with 2 instead of 1, and the bean is parsed from the
                    // result's string form by AlarmCommitter.parseFocus rather than cast; it is
                    // cached under "fun_fouce", a key that readers must spell the same way.
                    FunFocusBean parsedFocus = AlarmCommitter.parseFocus(result.toString());
                    this.focusBean = parsedFocus;
                    saveCache("fun_fouce", parsedFocus);
                    this.focusList = this.focusBean.getResult();
                    notifySuccess(1);
                    break;
                }
                break;
            case 2:
                if (checkResult(result, 2, 1, true)) {
                    this.partBean = (FunPartBean) result;
                    saveCache("fun_part", this.partBean);
                    this.partList = this.partBean.getResult();
                    notifySuccess(2);
                }
                break;
            case 3:
                if (checkResult(result, 3, 1, true)) {
                    this.testBean = (FunTestBean) result;
                    saveCache("fun_test", this.testBean);
                    this.testList = this.testBean.getResult();
                    notifySuccess(3);
                }
                break;
            case 4:
                FragmentActivity fragmentActivity = this.activity;
                // A null result gives the network toast; a result that is not a FunVogueVIPBean,
                // or one whose status is not 1, gives the server toast; each of these notifies
                // failure.
                if (result == null) {
                    new ToastHelper(fragmentActivity, "网络不好，请检查网络：）");
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                    notifyFailure(4);
                } else {
                    if (result instanceof FunVogueVIPBean) {
                        FunVogueVIPBean vipResult = (FunVogueVIPBean) result;
                        if (vipResult.getStatus() == 1) {
                            this.vipBean = vipResult;
                            String json = ParserProxy.getInstance().toJson(this.vipBean);
                            // The constructor does not call initCache, so the cache store is
                            // created here on first use before the write.
                            if ((CacheWriter) cacheStore == null) {
                                initCache();
                            }
                            ((CacheWriter) cacheStore).write("fun_trail", json);
                            notifySuccess(4);
                        } else {
                            new ToastHelper(fragmentActivity, "服务器开小差");
                            ToastHelper.setCenterGravity();
                            ToastHelper.showToast();
                            notifyFailure(4);
                        }
                    } else {
                        new ToastHelper(fragmentActivity, "服务器开小差");
                        ToastHelper.setCenterGravity();
                        ToastHelper.showToast();
                        notifyFailure(4);
                    }
                }
                break;
            case 5:
                if (checkResult(result, 5, 1, true)) {
                    this.activityBean = (FunActivityBean) result;
                    saveCache("fun_activity", this.activityBean);
                    this.activityList = this.activityBean.getResult();
                    notifySuccess(5);
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable t, int errorCode) {
        // The flag is cleared after one handleError, so later errors only notify failure until it
        // is set again.
        if (this.errorPending) {
            handleError(t);
            this.errorPending = false;
        }
        notifyFailure(errorCode);
    }
}
