/*
 * Wraps one page of a paged show list: result carries the entries with the page number and page
 * count. Each entry has an id, title, cover path, ptime string and isFocus int. Only showId and
 * coverPath have setters, so they are the only entry fields code can change after the entry
 * exists.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the runway show list.
 */
public class ShowCollectionBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<ListBean> list;
        /**
         * page and totalPage are plain ints, so both read 0 when never set, and a 0 here cannot be
         * told apart from a real 0.
         */
        private int page;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }
        public static class ListBean implements Serializable {
            private int showId;
            private String title;
            private String coverPath;
            private String ptime;
            private int isFocus;

            public int getShowId() {
                return showId;
            }

            public void setShowId(int showId) {
                this.showId = showId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public String getPtime() {
                return ptime;
            }

            public int getIsFocus() {
                return isFocus;
            }
        }
    }
}
