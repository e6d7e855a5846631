/*
 * Tells a grid which cells span a full row: positions the checker reports as an ad or the footer
 * take all spans, and every other position takes one.
 */
package com.braneza.voguemini.adapter.showadapter;

import androidx.recyclerview.widget.GridLayoutManager;

import common.PositionChecker;

/**
 * 保证头部view独占一行
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PositionChecker headerChecker;
    public final GridLayoutManager gridLayoutManager;

    public HeaderSpanSizeLookup(PositionChecker headerChecker, GridLayoutManager gridLayoutManager) {
        this.headerChecker = headerChecker;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (headerChecker.isAdItem(position)||headerChecker.isFooterItem(position)) {
            // The span count is read on each call, so a later change to it is picked up. With 3
            // spans, an ad returns 3.
            return gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
