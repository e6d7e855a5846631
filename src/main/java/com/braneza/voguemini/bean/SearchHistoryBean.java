/*
 * Keeps the saved search terms in one list; setList swaps the whole list rather than editing it.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.util.ArrayList;

/**
 * Local search history, newest first (at most 20).
 */
public class SearchHistoryBean extends BaseBean {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

}
