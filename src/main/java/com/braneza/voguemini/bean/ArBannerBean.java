/*
 * Holds a result parsed from JSON, pairing image, help and share text with an article id, a type
 * and a URL. The static objectFromData methods on the outer class and on ResultBean pass the raw
 * string and the target class to AppSupport.fromJson and cast what comes back, so either level can
 * be parsed on its own. After parsing, callers read the nested ResultBean through getResult and
 * its getters.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

public class ArBannerBean extends BaseBean {

    /**
     * Null until set by the parser or setResult; toString then prints result=null.
     */
    private ResultBean result;

    /**
     * The cast throws ClassCastException if AppSupport.fromJson returns anything other than an ArBannerBean.
     */
    public static ArBannerBean objectFromData(String str) {

        // The class literal tells the parser which type to build; passing a different class here
        // would break the cast.
        return (ArBannerBean) AppSupport.fromJson(ArBannerBean.class, str);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ArBannerBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Static nested class, so it can be created and parsed without an ArBannerBean; it does not
     * implement Serializable.
     */
    public static class ResultBean {
        private String arImg;
        private String arThumbImg;
        private String arHelp;
        private String arShare;
        private String shareContent;
        private String shareTitle;
        /**
         * articleId and type are ints, so they read 0 until set, while the string fields read
         * null.
         */
        private int articleId;
        private int type;
        private String url;

        public static ResultBean objectFromData(String str) {

            // The cast throws ClassCastException if AppSupport.fromJson returns a different type.
            return (ResultBean) AppSupport.fromJson(ResultBean.class, str);
        }

        public String getArHelp() {
            return arHelp;
        }

        public String getArImg() {
            return arImg;
        }

        public String getArShare() {
            return arShare;
        }

        public String getArThumbImg() {
            return arThumbImg;
        }

        public int getArticleId() {
            return articleId;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setArHelp(String arHelp) {
            this.arHelp = arHelp;
        }

        public void setArImg(String arImg) {
            this.arImg = arImg;
        }

        public void setArShare(String arShare) {
            this.arShare = arShare;
        }

        public void setArThumbImg(String arThumbImg) {
            this.arThumbImg = arThumbImg;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints all nine fields in declaration order, with url and the closing text finished
            // through StringHelper.appendTwo.
            return StringHelper.appendTwo(new StringBuilder("ResultBean{arImg='")
                    .append(arImg)
                    .append("', arThumbImg='")
                    .append(arThumbImg)
                    .append("', arHelp='")
                    .append(arHelp)
                    .append("', arShare='")
                    .append(arShare)
                    .append("', shareContent='")
                    .append(shareContent)
                    .append("', shareTitle='")
                    .append(shareTitle)
                    .append("', articleId=")
                    .append(articleId)
                    .append(", type=")
                    .append(type)
                    .append(", url='"), url, "'}");
        }
    }
}
