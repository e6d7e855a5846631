/*
 * Handles pull-to-refresh by reloading the reading fragment's data from page 0 and then releasing
 * the shared media player; putValue instead treats the same target as a map of boxed doubles.
 */
package app.data;

import com.braneza.voguemini.fragment.ReadingFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;

import app.navigation.MediaTaskHolder;

public final class ReadingRefreshListener implements OnRefreshListener {
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((ReadingFragment) target).pageLoader.loadData(0);
        MediaTaskHolder.getInstance().releasePlayer();
    }

    /**
     * Untyped on purpose of use: onRefresh needs a ReadingFragment here and putValue a
     * LinkedHashMap of ValueBox, and the wrong one makes the cast throw ClassCastException.
     */
    public Object target;

    public void putValue(String key, double value) {
        ValueBox box = new ValueBox();
        box.value = value;
        ((LinkedHashMap<String, ValueBox>)target).put(key,box);
    }
}
