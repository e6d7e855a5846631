/*
 * Drives a brand list screen: it loads brands, filters them by keyword, and keeps a tag bar in
 * step with the list. onResult either sets the search hint or clears brandList and hands parsing
 * to a background job, whose result BrandDataObserver applies before calling refreshBrands.
 * brandList holds every loaded brand, while resultList is what the adapter shows and filterBrands
 * rebuilds it. syncBrandTag runs after each refresh or filter and on scroll, and remembers the
 * selected tag in searchKey.
 */
package app.show.fragment;

import showmodel.BrandDataHelper;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ApiClient;
import app.message.StringHelper;
import app.search.SearchCallback;
import player.callback.ErrorCallback;

import com.braneza.voguemini.adapter.showadapter.BrandAdapter;
import com.braneza.voguemini.bean.BrandBean;
import com.braneza.voguemini.bean.SearchTagBean;
import com.braneza.voguemini.view.LoadingDialog;
import com.braneza.voguemini.view.show.FilterBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class BrandFragment2 extends ApiClient implements ErrorCallback, SearchCallback {

    public Context activity;

    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;

    public BrandAdapter brandAdapter;

    public EditText searchEdit;

    public FilterBar filterBar;

    public ArrayList brandList;

    public BrandDataHelper dataHelper;

    public String searchKey;

    public List resultList;

    public TextView titleView;

    public LoadingDialog loadingDialog;

    public BrandFragment2(Context context) {
        super(context);
    }

    /**
     * With scroll true, uses the first visible row, otherwise row 0. Positions must map one-to-one
     * onto resultList. searchKey must be non-null before the first call.
     */
    public void syncBrandTag(boolean scroll) {
        // Does nothing until the filter bar exists and some brand is shown, so an empty filter
        // result leaves the selected tag as it was.
        if (filterBar != null && resultList != null && resultList.size() != 0) {
            int i = 0;

            if (scroll) {
                i = layoutManager.findFirstVisibleItemPosition();
            }

            // findFirstVisibleItemPosition returns -1 when no row is laid out, so the value is
            // clamped to the first row.
            if (i < 0) {
                i = 0;
            }

            String s = searchKey;

            // The bar is only updated when this row's key differs from the remembered one,
            // ignoring case, so scrolling among rows that share a key makes no calls.
            if (!s.equalsIgnoreCase(((BrandBean.Brand) resultList.get(i)).getKey())) {
                s = ((BrandBean.Brand) resultList.get(i)).getKey();
                searchKey = s;
                filterBar.setBrandTagSelect(s);
            }
        }
    }

    /**
     * 按照关键字过滤品牌
     */
    public void filterBrands(String keyword) {
        // Works only on a non-empty brandList; with nothing loaded, resultList, the tags and the
        // adapter stay unchanged.
        ArrayList list = brandList;
        if (list != null && list.size() != 0) {
            ArrayList matched = new ArrayList<>();
            for (Object item : list) {
                BrandBean.Brand brand = (BrandBean.Brand) item;
                if (brand.getBname() == null) {
                    continue;
                }
                // The first two tests are substring checks, lower-cased with the Chinese locale.
                // The key also has its spaces removed, but the keyword keeps its own.
                Locale locale = Locale.CHINESE;
                boolean nameMatches = brand.getBname().toLowerCase(locale).contains(keyword.toLowerCase(locale));
                boolean keyMatches = brand.getKey().toLowerCase(locale).replace(" ", "").contains(keyword.toLowerCase(locale));
                String lowerName = brand.getBname().toLowerCase();
                String compactKeyword = keyword.replace(" ", "").toLowerCase();
                boolean patternMatches = false;
                // The third test allows gaps: each character is quoted and followed by .*, and the
                // whole name must match. For keyword "g c" the regex is g.*c.*, so "gucci" matches
                // but "a gucci" does not.
                if (!TextUtils.isEmpty(compactKeyword)) {
                    // 用关键字的前三个字符拼出模糊匹配的正则
                    String regex = "";
                    for (int i = 0; i < compactKeyword.length(); i++) {
                        regex = StringHelper.newBuilder(regex)
                                .append(Pattern.quote(String.valueOf(compactKeyword.charAt(i))))
                                .append(".*")
                                .toString();
                        if (i == 2) {
                            break;
                        }
                    }
                    patternMatches = Pattern.compile(regex).matcher(lowerName).matches();
                }
                if ((nameMatches || keyMatches || patternMatches) && !matched.contains(brand)) {
                    matched.add(brand);
                }
            }
            resultList = matched;

            // Collects each distinct key in the order of the filtered list and hands those keys to
            // the filter bar.
            ArrayList<String> tags = new ArrayList<>();
            for (BrandBean.Brand brand : (ArrayList<BrandBean.Brand>) matched) {
                if (!tags.contains(brand.getKey())) {
                    tags.add(brand.getKey());
                }
            }
            filterBar.setBrandTagState(tags);
            brandAdapter.brands = resultList;
            brandAdapter.notifyDataSetChanged();
            // After filtering, the first result's tag is selected, not the tag of the visible row.
            syncBrandTag(false);
        }
    }

    /**
     * 品牌数据处理完毕之后的处理
     */
    public void refreshBrands() {
        if ((!(activity instanceof Activity)) || (!((Activity) activity).isFinishing())) {
            brandAdapter.brands = resultList;
            brandAdapter.notifyDataSetChanged();
            filterBar.setVisibility(0);

            syncBrandTag(false);
        }
    }

    @Override
    public void onResult(int apiType, Object response) {
        // With no context nothing happens, and the loading dialog is not dismissed either.
        if (activity != null) {
            loadingDialog.dismiss();

            if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
                return;
            }

            if (checkResult(response, apiType, 1, true)) {
                switch (apiType) {
                    case 922192:
                        if (response != null) {
                            // brandList is emptied before the job starts and refilled in
                            // BrandDataObserver.onNext, so a repeated reply does not double the
                            // list.
                            brandList.clear();

                            loadingDialog.show();
                            Observable.create(new androidx.media3.exoplayer.analytics.SubscribeTask(this, response, 14))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BrandDataObserver(this, response));
                        }
                        break;

                    case 922200:
                        SearchTagBean.ResultBean obj = ((SearchTagBean) response).getResult();
                        if (obj != null) {
                            searchEdit.setHint(obj.getSearchShow());
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, int apiType) {
        loadingDialog.dismiss();
        handleError(e);
    }
}
