/*
 * Holds a collected-items response in three nested levels: the CollectListBean wrapper carries one
 * CollectListResult, which carries an isEmpty int and a list of DataBean entries. Both nested
 * classes are non-static inner classes, so each CollectListResult is tied to an enclosing
 * CollectListBean and each DataBean to an enclosing CollectListResult. The toString methods chain
 * down the levels, so printing the wrapper prints the result and every entry in its list.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CollectListBean extends BaseBean implements Serializable{


    /**
     * Null until setResult is called; toString then prints result=null rather than failing.
     */
    private CollectListResult result;

    public CollectListResult getResult() {
        return result;
    }

    public void setResult(CollectListResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CollectListBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Because this is an inner class, it can only be built from an existing wrapper, as in
     * bean.new CollectListResult(); Java serialization of it also writes that enclosing wrapper,
     * which is Serializable here.
     */
    public class CollectListResult implements Serializable{

        /**
         * Kept as a plain int; nothing in this class reads or interprets it.
         */
        private int isEmpty;
        private List<DataBean> list;

        public int getIsEmpty() {
            return isEmpty;
        }

        /**
         * The accessor pair is spelled getlist and setlist with a lowercase l, and callers must
         * use those names.
         */
        public List<DataBean> getlist() {
            return list;
        }

        public void setIsEmpty(int isEmpty) {
            this.isEmpty = isEmpty;
        }

        public void setlist(List<DataBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "CollectListResult{" +
                    "isEmpty=" + isEmpty +
                    ", list=" + list +
                    '}';
        }

        /**
         * Inner to CollectListResult, so a DataBean needs an enclosing result object, for example
         * result.new DataBean().
         */
        public class DataBean implements Serializable{

            private int type;
            private String title;
            private String img;
            private int id;
            private String collectTime;
            private int collectId;
            private String url;

            public int getCollectId() {
                return collectId;
            }

            public String getCollectTime() {
                return collectTime;
            }

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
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

            public void setCollectId(int collectId) {
                this.collectId = collectId;
            }

            public void setCollectTime(String collectTime) {
                this.collectTime = collectTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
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

            @Override
            public String toString() {
                // Prints url first and then the other fields, which differs from the declaration
                // order, so logs show url before type.
                return "DataBean{" +
                        "url='" + url + '\'' +
                        ", type=" + type +
                        ", title='" + title + '\'' +
                        ", img='" + img + '\'' +
                        ", id=" + id +
                        ", collectTime='" + collectTime + '\'' +
                        ", collectId=" + collectId +
                        '}';
            }
        }
    }
}
