package com.braneza.voguemini.view.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** What a pull on a refresh layout ends in: the listener that the app set on it. */
public final class Pull {

    private Pull() {
    }

    private static Object listener(SmartRefreshLayout layout, String name) throws Exception {
        java.lang.reflect.Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(layout);
    }

    /** Pull up at the list's end. */
    public static void up(SmartRefreshLayout layout) throws Exception {
        ((OnLoadMoreListener) listener(layout, "mLoadMoreListener")).onLoadMore(layout);
    }

    /** Pull down at the list's top. */
    public static void down(SmartRefreshLayout layout) throws Exception {
        ((OnRefreshListener) listener(layout, "mRefreshListener")).onRefresh(layout);
    }
}
