/*
 * Sends article-level requests (collecting an article, collecting it with an image, cancelling a
 * collection) through ApiClient and receives every answer back through the ErrorCallback methods,
 * keyed by an integer request code. onResult stores each accepted answer in a public field and
 * only then calls notifySuccess with the same code, so a listener should read the field after that
 * notification. onError reports notifyFailure and passes the throwable to handleError. Codes 57636
 * and 57637 come from requests that CountLoadTask sends with this presenter as the callback.
 */
package app.model;

import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.bean.ArticleBean;
import com.braneza.voguemini.bean.CheckBindBean;
import com.braneza.voguemini.bean.CollectBean;
import com.braneza.voguemini.bean.CommentCountBean;
import com.braneza.voguemini.bean.GetPraiseBean;
import com.braneza.voguemini.bean.SetPraiseBean;
import com.braneza.voguemini.bean.UnCollectBean;

import java.util.HashMap;

import androidx.media3.exoplayer.audio.CommonHelper;
import player.callback.ErrorCallback;

public final class ArticlePresenter extends ApiClient implements ErrorCallback {
    public ArticleBean article;
    public GetPraiseBean praise;
    public SetPraiseBean setPraise;
    public AudioManager audioManager;
    public CollectBean collect;
    public UnCollectBean uncollect;
    public CheckBindBean bindCheck;
    /**
     * Taken from article on every accepted 57635 answer, so it is always replaced together with
     * article.
     */
    public ArticleBean.Issue issue;
    /**
     * Only the data part of the comment-count answer is kept, not the whole bean.
     */
    public CommentCountBean.DataBean commentCount;

    public ArticlePresenter(BaseActivity activity) {
        super(activity);
        // The audio manager stays null through initCache and is looked up from the activity's
        // "audio" system service only afterwards.
        this.audioManager = null;
        initCache();
        this.audioManager = (AudioManager) activity.getSystemService("audio");
    }

    public final void collectArticle(int articleId) {
        // The id is sent as a decimal string, e.g. 42 becomes "42"; the answer is parsed as
        // CollectBean and comes back under code 3.
        HashMap params = CommonHelper.mapOf("atype", "5");
        params.put("articleId", articleId + "");
        params.put("collectType", "1");
        ApiClient.postRequest("https://event.magazine-cn.example/minimag/v2/api/collect", this, params, CollectBean.class, 3);
    }

    /**
     * Uses the same endpoint and code 3 as collectArticle but with collectType "2", so onResult
     * cannot tell the two apart and both results land in collect.
     */
    public final void collectArticleWithImage(int articleId, String imageUrl) {
        HashMap params = CommonHelper.mapOf("atype", "5");
        params.put("articleId", articleId + "");
        params.put("collectType", "2");
        // The img parameter is added only when imageUrl is neither null nor empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("img", imageUrl);
        }
        ApiClient.postRequest("https://event.magazine-cn.example/minimag/v2/api/collect", this, params, CollectBean.class, 3);
    }

    /**
     * The answer comes back under code 4 and is parsed as UnCollectBean.
     */
    public final void cancelCollect(int collectId) {
        HashMap hashMap = new HashMap();
        hashMap.put("collectId", collectId + "");
        ApiClient.postRequest("https://event.magazine-cn.example/minimag/v2/api/cancelCollect", this, hashMap, UnCollectBean.class, 4);
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        // Codes 2, 57636 and 57637 only need a non-null result; codes 3, 4, 6 and 57635 must pass
        // checkResult(result, code, 1, true). A result that fails its check leaves the previous
        // field value in place and sends no notification.
        switch (requestCode) {
            case 2:
                if (result != null) {
                    this.setPraise = (SetPraiseBean) result;
                    notifySuccess(2);
                    break;
                }
                break;
            case 3:
                if (checkResult(result, 3, 1, true)) {
                    this.collect = (CollectBean) result;
                    notifySuccess(3);
                    break;
                }
                break;
            case 4:
                if (checkResult(result, 4, 1, true)) {
                    this.uncollect = (UnCollectBean) result;
                    Log.e("callback", "onSuccess: " + this.uncollect);
                    notifySuccess(4);
                    break;
                }
                break;
            case 6:
                if (checkResult(result, 6, 1, true)) {
                    this.bindCheck = (CheckBindBean) result;
                    notifySuccess(6);
                    break;
                }
                break;
            default:
                // The large codes are handled in this nested switch; any code not listed here is
                // ignored.
                switch (requestCode) {
                    case 57635:
                        if (checkResult(result, 57635, 1, true)) {
                            this.article = (ArticleBean) result;
                            this.issue = this.article.getIssue();
                            notifySuccess(57635);
                            break;
                        }
                        break;
                    case 57636:
                        if (result != null) {
                            this.praise = (GetPraiseBean) result;
                            notifySuccess(57636);
                            break;
                        }
                        break;
                    case 57637:
                        if (result != null) {
                            this.commentCount = ((CommentCountBean) result).getData();
                            notifySuccess(57637);
                            break;
                        }
                        break;
                }
                return;
        }
    }

    @Override
    public final void onError(Throwable t, int errorCode) {
        switch (errorCode) {
            case 2:
                notifyFailure(2);
                handleError(t);
                break;
            case 3:
                notifyFailure(3);
                handleError(t);
                break;
            case 4:
                notifyFailure(4);
                handleError(t);
                break;
            case 6:
                notifyFailure(6);
                handleError(t);
                break;
            default:
                switch (errorCode) {
                    case 57635:
                        notifyFailure(57635);
                        handleError(t);
                        break;
                    case 57636:
                        notifyFailure(57636);
                        handleError(t);
                        break;
                }
                break;
        }
    }
}
