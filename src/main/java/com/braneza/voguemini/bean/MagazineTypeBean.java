/*
 * Describes a magazine-type reply: a ResultBean with a showType int and a list of ColumnBean
 * entries, each pairing a ctitle string with a cid int. Every level has a static objectFromData
 * that passes the JSON string to AppSupport.fromJson and casts the result, so a single column can
 * be parsed on its own.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

public class MagazineTypeBean extends BaseBean {


    private ResultBean result;

    /**
     * The result of AppSupport.fromJson is cast here. Null passes through, and any other type throws
     * ClassCastException.
     */
    public static MagazineTypeBean objectFromData(String str) {

        return (MagazineTypeBean) AppSupport.fromJson(MagazineTypeBean.class, str);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int showType;
        /**
         * Null until set, so code that walks the columns must check for null before iterating.
         */
        private List<ColumnBean> column;

        public static ResultBean objectFromData(String str) {

            return (ResultBean) AppSupport.fromJson(ResultBean.class, str);
        }

        public List<ColumnBean> getColumn() {
            return column;
        }

        public int getShowType() {
            return showType;
        }

        public void setColumn(List<ColumnBean> column) {
            this.column = column;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public static class ColumnBean {

            private String ctitle;
            /**
             * Primitive int, so a column whose cid is never set reads as 0.
             */
            private int cid;

            public static ColumnBean objectFromData(String str) {

                return (ColumnBean) AppSupport.fromJson(ColumnBean.class, str);
            }

            public int getCid() {
                return cid;
            }

            public String getCtitle() {
                return ctitle;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setCtitle(String ctitle) {
                this.ctitle = ctitle;
            }
        }
    }
}
