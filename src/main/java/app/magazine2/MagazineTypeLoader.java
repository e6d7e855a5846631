/*
 * Handles the show-type responses for requests 0 and 1: a passing result is cached, and its show
 * type is stored in showType before success is reported, so listeners can read it when notified.
 */
package app.magazine2;

import android.content.Context;

import app.model.ApiClient;
import player.callback.ErrorCallback;

import com.braneza.voguemini.bean.MagazineTypeBean;

/**
 * The presenter that fetches the magazine show type.
 */
public final class MagazineTypeLoader extends ApiClient implements ErrorCallback {
    /** The show type returned by the API. */
    public int showType;
    /** The result entity. */
    public MagazineTypeBean typeBean;

    public MagazineTypeLoader(Context context) {
        super(context);
    }

    @Override
    public void onResult(int requestId, Object result) {
        if (requestId == 0 || requestId == 1) {
            if (checkResult(result, requestId, 1, true)) {
                this.typeBean = (MagazineTypeBean) result;
                // The cache is written before the bean and its inner result are checked, so a
                // passing response without an inner result is cached but sends no notification.
                saveCache("MAGAZINE TYPE", this.typeBean);
                if (this.typeBean != null) {
                    MagazineTypeBean.ResultBean resultBean = this.typeBean.getResult();
                    if (resultBean != null) {
                        this.showType = resultBean.getShowType();
                        notifySuccess(requestId);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int requestId) {
        handleError(throwable);
        // Only request 0 reports failure; a failed request 1 goes to handleError alone.
        switch (requestId) {
            case 0:
                notifyFailure(requestId);
        }
    }
}
