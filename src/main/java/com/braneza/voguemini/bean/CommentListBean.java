/*
 * Describes one page of comments: paging and count fields at the top level and an ArrayList of
 * DataBean entries, one per comment. Static objectFromData methods on both levels pass the JSON
 * string to AppSupport.fromJson and cast the result to the requested type. The nested DataBean is
 * static, so a single entry can be parsed alone. Neither class overrides toString.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

import java.util.ArrayList;

public class CommentListBean extends BaseBean {

    private String message;
    /**
     * count and pcount are Strings here, as in CommentCountBean.DataBean, so numeric use needs
     * parsing by the caller.
     */
    private String count;
    private String pcount;
    /**
     * The top-level ctime is an int, while DataBean.ctime is a String, so code that compares the
     * two must convert one side.
     */
    private int ctime;
    /**
     * Primitive boolean, so a reply that leaves it unset reads as false.
     */
    private boolean lastpage;
    private boolean cdata;
    /**
     * Declared as the concrete ArrayList, so setData accepts only an ArrayList or a subclass
     * rather than any List; it is null until set.
     */
    private ArrayList<DataBean> data;

    /**
     * The result of AppSupport.fromJson is cast here. Null passes through, and any other type throws
     * ClassCastException.
     */
    public static CommentListBean objectFromData(String str) {

        return (CommentListBean) AppSupport.fromJson(CommentListBean.class, str);
    }

    public String getCount() {
        return count;
    }

    public int getCtime() {
        return ctime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getPcount() {
        return pcount;
    }

    public boolean isCdata() {
        return cdata;
    }

    public boolean isLastpage() {
        return lastpage;
    }

    public void setCdata(boolean cdata) {
        this.cdata = cdata;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setLastpage(boolean lastpage) {
        this.lastpage = lastpage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public static class DataBean {

        private String comment;
        private String ip;
        private String ctime;
        private String uname;
        private String uimage;
        private String ulink;
        private String uid;
        private String id;

        /**
         * change_num is a String, unlike like_num, so it must be parsed before it is used as a
         * number.
         */
        private String change_num;
        private String comment_app;
        private String create_time;
        /**
         * The only int field of an entry; pic is an Object and every other value, ids and times
         * included, is a String.
         */
        private int like_num;
        private String origin;
        /**
         * Typed Object, so its runtime type is whatever was stored through setPic or by the
         * parser; callers must check it with instanceof before casting.
         */
        private Object pic;
        private String sina_commentid;
        private String sina_uimage;
        private String title;

        public static DataBean objectFromData(String str) {

            return (DataBean) AppSupport.fromJson(DataBean.class, str);
        }

        public String getChange_num() {
            return change_num;
        }

        public String getComment() {
            return comment;
        }

        public String getComment_app() {
            return comment_app;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCtime() {
            return ctime;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getOrigin() {
            return origin;
        }

        public Object getPic() {
            return pic;
        }

        public String getSina_commentid() {
            return sina_commentid;
        }

        public String getSina_uimage() {
            return sina_uimage;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getUimage() {
            return uimage;
        }

        public String getUlink() {
            return ulink;
        }

        public String getUname() {
            return uname;
        }

        public void setChange_num(String change_num) {
            this.change_num = change_num;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_app(String comment_app) {
            this.comment_app = comment_app;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPic(Object pic) {
            this.pic = pic;
        }

        public void setSina_commentid(String sina_commentid) {
            this.sina_commentid = sina_commentid;
        }

        public void setSina_uimage(String sina_uimage) {
            this.sina_uimage = sina_uimage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUimage(String uimage) {
            this.uimage = uimage;
        }

        public void setUlink(String ulink) {
            this.ulink = ulink;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }
}
