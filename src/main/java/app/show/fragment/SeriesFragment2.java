/*
 * Fills the series list from an API reply. A reply that passes checkResult replaces seriesList's
 * contents, is cached under "series_data" and is pushed to the adapter. A reply that fails the
 * check leaves the list as it was.
 */
package app.show.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ApiClient;
import player.callback.ErrorCallback;

import com.braneza.voguemini.adapter.showadapter.SeriesAdapter;
import com.braneza.voguemini.bean.SeriesBean;

import java.util.ArrayList;

public final class SeriesFragment2 extends ApiClient implements ErrorCallback {

    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public SeriesAdapter seriesAdapter;

    public ArrayList seriesList;

    public SeriesFragment2(Context context) {
        super(context);
    }

    @Override
    public void onResult(int apiType, Object response) {
        if (checkResult(response, apiType, 1, true)) {
            // The list is cleared and refilled in place rather than replaced, so the adapter keeps
            // the same list object.
            seriesList.clear();
            seriesList.addAll(((SeriesBean) response).getResult());

            saveCache("series_data", (SeriesBean) response);

            seriesAdapter.seriesList = seriesList;
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed request keeps the list shown and reports the error through the base class.
     */
    @Override
    public void onError(Throwable e, int apiType) {
        handleError(e);
    }
}
