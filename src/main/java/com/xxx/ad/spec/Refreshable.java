package com.xxx.ad.spec;

/**
 * 可刷新的角标视图
 */
public interface Refreshable {
    /**
     * 根据角标数据刷新显示
     */
    void refresh();
}
