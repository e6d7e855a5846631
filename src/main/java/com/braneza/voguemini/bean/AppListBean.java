/*
 * Holds the parsed list of recommended apps under applist. Each entry carries a name, description,
 * image and link as strings, read through getters only.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recommended apps list (RecommendAppActivity).
 */
public class AppListBean extends BaseBean {
    private ArrayList<App> applist;

    public ArrayList<App> getApplist() {
        return applist;
    }

    /**
     * One listed app; it is Serializable, so an entry can be put into a Bundle or an Intent.
     */
    public static class App implements Serializable {
        private String name;
        private String desc;
        private String img;
        private String link;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
