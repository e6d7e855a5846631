/*
 * Models a comment-list response: message and ucount at the top, plus data as a list of DataBean
 * records. Parsing goes through static objectFromData methods, each passing a string and a target
 * class to AppSupport.fromJson and casting the result. The outer method yields the whole bean,
 * while DataBean's yields one record. Every field except like_num is a String, so numbers and
 * times arrive as text that the caller must parse.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

public class MyCommentBean extends BaseBean {

    private String message;
    /**
     * Held as a String, not a number. Converting it with Integer.parseInt throws
     * NumberFormatException for null or non-numeric text.
     */
    private String ucount;
    /**
     * The list of records. It is null if never set, and getData returns this same reference.
     */
    private List<DataBean> data;

    /**
     * Hands the string to AppSupport.fromJson and casts the result. If that call returns an object of another
     * type, the cast throws ClassCastException.
     */
    public static MyCommentBean objectFromData(String str) {

        return (MyCommentBean) AppSupport.fromJson(MyCommentBean.class, str);
    }

    public String getMessage() {
        return message;
    }

    public String getUcount() {
        return ucount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUcount(String ucount) {
        this.ucount = ucount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * One comment record. Field names use underscores, and the accessors keep them (getChange_num,
     * getLike_num), so property names derived from the accessors match the field names.
     */
    public static class DataBean {

        private String id;
        private String did;
        private String title;
        private String change_num;
        private String create_time;
        private String ctime;
        private String pic;
        private String uname;
        private String ulink;
        private String uimage;
        private String uid;
        private String ip;
        private String comment;
        private String origin;
        private String comment_app;
        /**
         * The only int field in the record. It defaults to 0 when unset, while every String field
         * here defaults to null.
         */
        private int like_num;
        private String sina_commentid;
        private String sina_uimage;

        /**
         * Parses a single record rather than the wrapper. It should receive one record's text, not
         * the whole response.
         */
        public static DataBean objectFromData(String str) {

            return (DataBean) AppSupport.fromJson(DataBean.class, str);
        }

        public String getId() {
            return id;
        }

        public String getDid() {
            return did;
        }

        public String getTitle() {
            return title;
        }

        public String getChange_num() {
            return change_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCtime() {
            return ctime;
        }

        public String getPic() {
            return pic;
        }

        public String getUname() {
            return uname;
        }

        public String getUlink() {
            return ulink;
        }

        public String getUimage() {
            return uimage;
        }

        public String getUid() {
            return uid;
        }

        public String getIp() {
            return ip;
        }

        public String getComment() {
            return comment;
        }

        public String getOrigin() {
            return origin;
        }

        public String getComment_app() {
            return comment_app;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getSina_commentid() {
            return sina_commentid;
        }

        public String getSina_uimage() {
            return sina_uimage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChange_num(String change_num) {
            this.change_num = change_num;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUlink(String ulink) {
            this.ulink = ulink;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setComment_app(String comment_app) {
            this.comment_app = comment_app;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setSina_commentid(String sina_commentid) {
            this.sina_commentid = sina_commentid;
        }

        public void setSina_uimage(String sina_uimage) {
            this.sina_uimage = sina_uimage;
        }
    }
}
