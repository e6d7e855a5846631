/*
 * Holds one parsed page of articles under result, along with the total page count, both read
 * through getters only.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a channel article list.
 */
public class ReadArticleBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<Article> list;
        /**
         * totalPage is a primitive int, so a reply that lacks it reads as 0.
         */
        private int totalPage;

        public List<Article> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
