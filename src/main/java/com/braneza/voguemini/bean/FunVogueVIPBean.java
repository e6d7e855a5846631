/*
 * Holds a reply with status, message, homelink and a list of DataBean entries, each with id,
 * title, category_id, pic, link and button_name. Unlike the static helpers in the other beans,
 * both objectFromData methods here are instance methods. They need an existing object to be called
 * on and neither read nor change that object. DataBean is a non-static inner class, so each entry
 * is tied to an enclosing FunVogueVIPBean.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;

import java.io.Serializable;
import java.util.List;

public class FunVogueVIPBean implements Serializable{


    private int status;
    private String message;
    private String homelink;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getHomelink() {
        return homelink;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Called as existing.objectFromData(json); the result of AppSupport.fromJson is cast, so a
     * non-null result of another type throws ClassCastException, and the receiver stays as it was.
     */
    public FunVogueVIPBean objectFromData(String str) {

        return (FunVogueVIPBean) AppSupport.fromJson(FunVogueVIPBean.class, str);
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setHomelink(String homelink) {
        this.homelink = homelink;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FunVogueVIPBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", homelink='" + homelink + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Because this is an inner class, an entry can only be created from an existing outer bean,
     * for example vip.new DataBean(); serializing an entry also writes that outer bean.
     */
    public class DataBean implements Serializable{

        private String id;
        private String title;
        private int category_id;
        private String pic;
        private String link;
        private String button_name;

        public String getButton_name() {
            return button_name;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Calling this needs a DataBean instance, which in turn needs a FunVogueVIPBean, so
         * parsing one entry requires two existing objects first.
         */
        public DataBean objectFromData(String str) {

            return (DataBean) AppSupport.fromJson(DataBean.class, str);
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order; the outer toString relies on it to show
            // each entry of data.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", category_id=" + category_id +
                    ", pic='" + pic + '\'' +
                    ", link='" + link + '\'' +
                    ", button_name='" + button_name + '\'' +
                    '}';
        }
    }
}
