/*
 * Menu view that lists, inside a ListView, the entries named in
 * LongTouchListener.menuConfig.selectOrder, in that order. getAllData first fills itemMap with
 * five fixed entries keyed "1" to "5". Each entry has an icon, a localized label from
 * ResourceManager and a target URL. The constructor then copies the configured keys into items and
 * marks each one selected. ItemAdapter and ItemClickListener both receive this view, and a
 * long-click listener can be set afterwards.
 */
package com.kepler.sdk;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.fenlario.R;

import app.callback.ItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.ItemAdapter;
import app.crypto.ItemClickListener;
import app.crypto.KeplerState;
import app.crypto.LongTouchListener;
import app.crypto.ResourceManager;
import app.crypto.SelectItem;

public class SelectMoreView extends LinearLayout {
    public final ArrayList<SelectItem> items = new ArrayList<SelectItem>();

    public final ItemAdapter itemAdapter; // 适配器
    public final HashMap itemMap = new HashMap();
    public final ListView listView; // ListView
    public final Context context;
    public SelectItem logoutItem;
    public ItemSelectListener itemLongClickListener;

    public SelectMoreView(Context context) throws Exception {
        super(context);
        this.context = context;
        // A missing order aborts construction with an exception; an empty array just yields an
        // empty list.
        String[] order = LongTouchListener.menuConfig.selectOrder;
        if (order == null) {
            throw new Exception("select more view no config items ");
        }
        // The map must be filled before the order is applied, because the loop below looks keys up
        // in it.
        getAllData();
        // Unknown keys are skipped, and a repeated key adds the same SelectItem twice.
        for (String key1 : order) {
            if (itemMap.containsKey(key1)) {
                SelectItem selectItem = (SelectItem) itemMap.get(key1);
                if (selectItem != null) {
                    items.add(selectItem);
                    selectItem.selected = true;
                }
            }
        }
        listView = new ListView(this.context); // 新建ListView
        itemAdapter = new ItemAdapter(this, this.context);
        listView.setAdapter(itemAdapter);
        // A cache color hint of 0 is transparent, so the list draws no solid color behind its rows
        // while scrolling.
        listView.setCacheColorHint(0);

        listView.setOnItemClickListener(new ItemClickListener(this));
        addView(listView);
    }

    private void getAllData() {
        int RESID_tab_order = R.drawable.seclect_item_orderlist;
        int RESID_tab_seemore = R.drawable.seclect_item_history;
        int RESID_tab_clean = R.drawable.seclect_item_serch;
        int RESID_tab_kefu = R.drawable.seclect_item_no_has_message;
        int RESID_tab_mycard = R.drawable.seclect_item_logout;

        itemMap.put("1", new SelectItem(1, RESID_tab_order, ResourceManager.getInstance().getString("order"), KeplerState.orderUrl));
        itemMap.put("2", new SelectItem(2, RESID_tab_seemore, ResourceManager.getInstance().getString("history"), LongTouchListener.menuConfig.historyUrl));
        itemMap.put("3", new SelectItem(3, RESID_tab_clean, ResourceManager.getInstance().getString("search"), LongTouchListener.menuConfig.searchUrl));
        itemMap.put("4", new SelectItem(4, RESID_tab_kefu, ResourceManager.getInstance().getString("message"), LongTouchListener.menuConfig.messageUrl));
        //多加一个tag
        logoutItem = new SelectItem(5, RESID_tab_mycard, ResourceManager.getInstance().getString("loginout"), null);
        // The logout entry has no URL and is also kept in logoutItem, so it can be reached without
        // a map lookup.
        itemMap.put("5", logoutItem);
    }


    /**
     * Stores the listener kept in itemLongClickListener; nothing in this class calls it.
     */
    public void setCommonCallBack(ItemSelectListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
