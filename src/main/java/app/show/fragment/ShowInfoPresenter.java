/*
 * Handles two replies for one show. Type 0 carries the show's details, which are cached under
 * "show_info" plus showId and yield picList. Type 1 carries the collect id. Each good reply
 * reports success for its type, errors report failure, and other types are ignored.
 */
package app.show.fragment;

import android.content.Context;

import com.braneza.voguemini.bean.CheckCollectBean;
import com.braneza.voguemini.bean.ShowInfoResponse;

import java.util.List;

import app.model.ApiClient;
import player.callback.ErrorCallback;

public final class ShowInfoPresenter extends ApiClient implements ErrorCallback {

    public int showId;

    public int collectId;

    public List picList;

    public ShowInfoResponse showInfo;

    public ShowInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void onError(Throwable th, int apiType) {
        handleError(th);
        notifyFailure(apiType);
    }

    @Override
    public void onResult(int apiType, Object response) {
        if (apiType != 0) {
            if (apiType == 1 && checkResult(response, 1, 1, true)) {
                collectId = ((CheckCollectBean) response).getResult().getCollectId();
                notifySuccess(1);
            }
        } else if (checkResult(response, 0, 1, true)) {
            showInfo = (ShowInfoResponse) response;

            // Including showId in the key keeps the caches of different shows apart.
            saveCache("show_info" + showId, showInfo);

            picList = showInfo.getChannelInfo().getPicList();

            notifySuccess(0);
        }
    }
}
