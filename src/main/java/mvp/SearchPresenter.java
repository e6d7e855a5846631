package mvp;

import android.content.Context;

import com.braneza.voguemini.bean.SearchTagBean;

import java.util.List;

import app.model.ApiClient;
import player.callback.ErrorCallback;

/**
 * Presenter of the search screen: the hot tags (request 1) and the search history in the local
 * store (readCache/saveCache of ApiClient).
 */
public final class SearchPresenter extends ApiClient implements ErrorCallback {
    public List hotTags;
    public String hintText;

    public SearchPresenter(Context context) {
        super(context);
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode != 1) {
            return;
        }
        SearchTagBean.ResultBean body = result instanceof SearchTagBean ? ((SearchTagBean) result).getResult() : null;
        if (body == null) {
            notifyFailure(1);
            return;
        }
        hotTags = body.getList();
        // The default hint of the search box, as the server suggests it.
        hintText = body.getSearchShow();
        notifySuccess(1);
    }

    @Override
    public final void onError(Throwable t, int requestCode) {
        if (requestCode == 1) {
            notifyFailure(1);
        }
    }
}
