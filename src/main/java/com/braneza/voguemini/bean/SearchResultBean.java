/*
 * Models a paged search response: result holds a ResultBean with page counters and a list of
 * ListBean hits. Each of the three levels has a static objectFromData that passes text and its own
 * class to AppSupport.fromJson and casts the result. A caller can therefore parse either the full
 * response or one nested fragment. Fields are plain mutable values with no checks, and nothing
 * here keeps page within totalPage or the list's size within pageSize.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

public class SearchResultBean extends BaseBean{

    /**
     * Null until set, so getResult().getList() needs a null check at both levels.
     */
    private ResultBean result;

    /**
     * Hands the string to AppSupport.fromJson and casts the result. Each nested bean has its own objectFromData
     * for parsing a fragment.
     */
    public static SearchResultBean objectFromData(String str) {

        return (SearchResultBean) AppSupport.fromJson(SearchResultBean.class, str);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The three counters hold whatever the source gave. When none is set, all read 0, so a
         * caller testing page < totalPage for more results gets false.
         */
        private int page;
        private int pageSize;
        private int totalPage;
        private List<ListBean> list;

        /**
         * Parses only the result object's text, without the outer wrapper.
         */
        public static ResultBean objectFromData(String str) {

            return (ResultBean) AppSupport.fromJson(ResultBean.class, str);
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One search hit. It mixes article fields with magazine fields such as magazineId and
         * magazineType, and nothing here enforces which set is filled. Unset ints read 0 and unset
         * Strings read null.
         */
        public static class ListBean {

            /**
             * articleId and id are separate fields with separate accessors, and nothing here links
             * their values.
             */
            private int articleId;
            private int id;
            private String channel;
            private String childChannel;
            private String content;
            private String coverImg;
            private String ptime;
            private String tag;
            private String title;
            private int type;

            /**
             * Accessed through getaType and setaType, whose lowercase a matches the field name
             * exactly.
             */
            private int aType;
            private String url;
            /**
             * Stored as a String, so any duration arithmetic needs parsing first.
             */
            private String videoTime;
            private String description;
            private int magazineArticleType;
            private int magazineId;
            private int magazineImgId;
            private int magazineType;
            private String magazineTypeName;
            private String issue;
            /**
             * An int flag that reads 0 when unset.
             */
            private int isFocus;

            /**
             * Parses one hit's text on its own, apart from the page wrapper.
             */
            public static ListBean objectFromData(String str) {

                return (ListBean) AppSupport.fromJson(ListBean.class, str);
            }

            public int getArticleId() {
                return articleId;
            }

            public String getChannel() {
                return channel;
            }

            public String getChildChannel() {
                return childChannel;
            }

            public String getContent() {
                return content;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getPtime() {
                return ptime;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public String getDescription() {
                return description;
            }

            public int getMagazineArticleType() {
                return magazineArticleType;
            }

            public int getMagazineId() {
                return magazineId;
            }

            public int getMagazineImgId() {
                return magazineImgId;
            }

            public int getMagazineType() {
                return magazineType;
            }

            public String getMagazineTypeName() {
                return magazineTypeName;
            }

            public String getIssue() {
                return issue;
            }

            public int getIsFocus() {
                return isFocus;
            }

            public int getId() {
                return id;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setChildChannel(String childChannel) {
                this.childChannel = childChannel;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public void setPtime(String ptime) {
                this.ptime = ptime;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setMagazineArticleType(int magazineArticleType) {
                this.magazineArticleType = magazineArticleType;
            }

            public void setMagazineId(int magazineId) {
                this.magazineId = magazineId;
            }

            public void setMagazineImgId(int magazineImgId) {
                this.magazineImgId = magazineImgId;
            }

            public void setMagazineType(int magazineType) {
                this.magazineType = magazineType;
            }

            public void setMagazineTypeName(String magazineTypeName) {
                this.magazineTypeName = magazineTypeName;
            }

            public void setIssue(String issue) {
                this.issue = issue;
            }

            public void setIsFocus(int isFocus) {
                this.isFocus = isFocus;
            }

            public int getaType() {
                return aType;
            }

            public void setaType(int aType) {
                this.aType = aType;
            }
        }
    }


}
