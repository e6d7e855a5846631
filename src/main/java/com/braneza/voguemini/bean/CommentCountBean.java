/*
 * Wraps a comment-count reply: a message plus one DataBean that holds did, count and pcount, all
 * as strings. Both levels offer a static objectFromData that hands the JSON string to
 * AppSupport.fromJson and casts the result.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

public class CommentCountBean extends BaseBean {


    private String message;
    private DataBean data;

    /**
     * The result of AppSupport.fromJson is cast here. Null passes through, and a result of any other type throws
     * ClassCastException.
     */
    public static CommentCountBean objectFromData(String str) {

        return (CommentCountBean) AppSupport.fromJson(CommentCountBean.class, str);
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be built on its own, or parsed with DataBean.objectFromData,
     * without an outer instance.
     */
    public static class DataBean {

        private String did;
        /**
         * Kept as a String, so callers must parse it before doing arithmetic; a non-numeric value
         * fails at that parse, not here.
         */
        private String count;
        private String pcount;

        public static DataBean objectFromData(String str) {

            return (DataBean) AppSupport.fromJson(DataBean.class, str);
        }

        public String getCount() {
            return count;
        }

        public String getDid() {
            return did;
        }

        public String getPcount() {
            return pcount;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setPcount(String pcount) {
            this.pcount = pcount;
        }
    }
}
