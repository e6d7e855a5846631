/*
 * Wraps a reply whose result holds a list of tag entries, each with only a name, plus one
 * searchShow string. Every field is private with a getter and no setter, so nothing here changes
 * them; result, list and searchShow are null until set, so callers check them first.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search tags and the search box hint.
 */
public class SearchTagBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<SearchTagInfoBean> list;
        private String searchShow;

        public List<SearchTagInfoBean> getList() {
            return list;
        }

        public String getSearchShow() {
            return searchShow;
        }
        public static class SearchTagInfoBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
