/*
 * Sends the video page's requests and keeps their decoded replies in public fields for others to
 * read. Each request carries an integer code. onResult uses that code to cast the reply to its
 * bean, store it and call notifySuccess with the same code. onError calls notifyFailure and then
 * handleError. praise, addCollect and cancelCollect send their own requests; UrlLoadRunnable sends
 * the detail, praise-state and comment-count ones. VideoStateListener.onProgress reads the stored
 * fields under the same codes. Each case assigns its field before notifying.
 */
package app.share;

import android.content.Context;
import android.util.Log;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.model.ApiClient;

import com.braneza.voguemini.bean.CheckBindBean;
import com.braneza.voguemini.bean.CollectBean;
import com.braneza.voguemini.bean.CommentCountBean;
import com.braneza.voguemini.bean.GetPraiseBean;
import com.braneza.voguemini.bean.SetPraiseBean;
import com.braneza.voguemini.bean.UnCollectBean;
import com.braneza.voguemini.bean.VideoDetailBean;

import java.util.HashMap;

import player.callback.ErrorCallback;

public final class VideoDetailPresenter extends ApiClient implements ErrorCallback {

    public CommentCountBean.DataBean commentCount;
    public VideoDetailBean.ResultBean detail;
    public GetPraiseBean praise;
    public CollectBean collect;
    public SetPraiseBean setPraise;
    public CheckBindBean checkBind;

    public VideoDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Sends with code 5; the reply lands in setPraise.
     */
    public final void praise(int articleId) {
        Log.e("http", "setPraise: 点赞");
        ApiClient.request("https://api.example/app/api/setpraise?articleId=" + articleId, this, SetPraiseBean.class, 5);
    }

    public final void addCollect(int id) {
        // The collect body holds atype 5, the article id and collectType 1. The atype pair goes to
        // CommonHelper.mapOf, and the other keys go into the map it returns.
        HashMap param = CommonHelper.mapOf("atype", "5");
        param.put("articleId", "" + id);
        param.put("collectType", "1");
        ApiClient.postRequest("https://api.example/app/v2/api/collect", this, param, CollectBean.class, 6);
    }

    /**
     * Takes a collect id rather than the article id. The reply, under code 7, is checked but not
     * stored.
     */
    public final void cancelCollect(int collectId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("collectId", "" + collectId);
        ApiClient.postRequest("https://api.example/app/v2/api/cancelCollect", this, params, UnCollectBean.class, 7);
    }

    @Override
    public final void onResult(int requestType, Object responseData) {
        // Null replies are skipped for the praise (5, 922168) and comment-count (922169) codes.
        // The other codes must pass checkResult before the cast, and codes not listed here are
        // ignored.
        switch (requestType) {
            case 5:
                if (responseData != null) {
                    setPraise = (SetPraiseBean) responseData;
                    notifySuccess(5);
                }
                break;
            case 922168:
                if (responseData != null) {
                    praise = (GetPraiseBean) responseData;
                    Log.e("ISSUE_SET_PRAISE", "mGetP =" + praise.toString());

                    notifySuccess(922168);
                }
                break;

            case 6:
                CollectBean mCollectBean;
                if (checkResult(responseData, 6, 1, true)) {
                    mCollectBean = (CollectBean) responseData;
                    collect = mCollectBean;
                    notifySuccess(6);
                }
                break;
            case 7:
                UnCollectBean unCollectBean;
                if (checkResult(responseData, 7, 1, true)) {
                    unCollectBean = (UnCollectBean) responseData;
                    notifySuccess(7);
                }
                break;
            case 9:
                if (checkResult(responseData, 9, 1, true)) {
                    checkBind = (CheckBindBean) responseData;
                    notifySuccess(9);
                }
                break;

            case 922167:
                if (checkResult(responseData, 922167, 1, true)) {
                    // Only the result part of the detail reply is kept, just as only the data part
                    // of the comment-count reply is kept below.
                    detail = ((VideoDetailBean) responseData).getResult();
                    notifySuccess(922167);
                }
                break;

            case 922169:
                if (responseData != null) {
                    commentCount = ((CommentCountBean) responseData).getData();
                    notifySuccess(922169);
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable error, int requestType) {
        // Failure is announced with the request's own code before handleError receives the
        // throwable; unlisted codes do nothing.
        switch (requestType) {
            case 5:
                notifyFailure(5);
                handleError(error);
                break;
            case 922168:
                notifyFailure(922168);
                handleError(error);
                break;
            case 6:
                notifyFailure(6);
                handleError(error);
                break;
            case 7:
                notifyFailure(7);
                handleError(error);
                break;

            case 9:
                notifyFailure(9);
                handleError(error);
                break;
            case 922167:
                notifyFailure(922167);
                handleError(error);
                break;

        }
    }
}
