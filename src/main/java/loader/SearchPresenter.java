/*
 * load asks for the next page of one type and keyword, and the response callbacks onResult and
 * onError move the page counters and report through notifySuccess or notifyFailure. The calls
 * share the current type, keyword, page, totalPage and the loading flag. requestId ties each
 * response to the latest request, and search and loadData both just call load.
 */
package loader;

import android.content.Context;

import com.braneza.voguemini.bean.SearchResultBean;

import java.util.HashMap;
import java.util.List;

import app.model.ApiClient;
import player.callback.ErrorCallback;

/**
 * Loads the search results of one tab page by page. Types: 1 trend, 2 show, 3 magazine, 4 video.
 * Progress codes: 0 first page, 1 next page, 2 no more pages, 3 nothing found. Failure codes: 0 on
 * the first page, 1 on a later page.
 */
public final class SearchPresenter extends ApiClient implements ErrorCallback {
    public static final String SEARCH_URL = "https://event.example/modevamini/v2/api/search";

    public List data;
    public String keyword;
    public int type;
    public int page;
    public int totalPage;
    public boolean loading;
    private int requestId;

    public SearchPresenter(Context context) {
        super(context);
    }

    /**
     * A new type or keyword starts again at page 1; the same pair asks for the next page.
     */
    public final void load(int type, String keyword) {
        // same needs page > 0, so a first page that never arrived is asked for again from the
        // start.
        boolean same = this.type == type && this.page > 0
                && (keyword == null ? this.keyword == null : keyword.equals(this.keyword));
        if (!same) {
            this.type = type;
            this.keyword = keyword;
            this.page = 0;
            this.totalPage = 0;
            this.data = null;
            this.loading = false;
        } else if (this.page >= this.totalPage) {
            notifySuccess(2);
            return;
        }
        // Stops a second request for the same pair while one is in flight; a new pair cleared
        // loading above, so its request goes out.
        if (loading) {
            return;
        }
        loading = true;
        HashMap params = new HashMap();
        params.put("type", String.valueOf(type));
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page", String.valueOf(this.page + 1));
        // ++requestId marks this as the latest request, and answers to older ones are ignored
        // below.
        ApiClient.postRequest(SEARCH_URL, this, params, SearchResultBean.class, ++requestId);
    }

    public final void search(int type, String keyword) {
        load(type, keyword);
    }

    public final void loadData(int type, String keyword) {
        load(type, keyword);
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode != this.requestId) {
            return;
        }
        loading = false;
        boolean first = this.page == 0;
        SearchResultBean.ResultBean body = result instanceof SearchResultBean ? ((SearchResultBean) result).getResult() : null;
        if (body == null) {
            notifyFailure(first ? 0 : 1);
            return;
        }
        List list = body.getList();
        // The server's page number is used when positive; otherwise the counter moves on by one.
        this.page = body.getPage() > 0 ? body.getPage() : this.page + 1;
        this.totalPage = body.getTotalPage();
        // An empty page clears data: code 3 when nothing was found at all, code 2 when later pages
        // ran out.
        if (list == null || list.isEmpty()) {
            this.data = null;
            notifySuccess(first ? 3 : 2);
            return;
        }
        // data holds only this page's items, not the ones before it.
        this.data = list;
        notifySuccess(first ? 0 : 1);
    }

    @Override
    public final void onError(Throwable t, int requestCode) {
        if (requestCode != this.requestId) {
            return;
        }
        loading = false;
        notifyFailure(this.page == 0 ? 0 : 1);
    }
}
