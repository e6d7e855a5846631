/*
 * Wraps a list of Series entries, each made of four Strings, with year stored as text. Series
 * implements Serializable, so entries can pass through Java serialization on their own. All fields
 * are null until set.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SeriesBean extends BaseBean {

    private List<Series> result;

    public List<Series> getResult() {
        return result;
    }

    public void setResult(List<Series> result) {
        this.result = result;
    }

    /**
     * Every field, year included, is a String, so sorting by year compares text. For example,
     * "2019" sorts before "2020", but "999" sorts after "2020".
     */
    public static class Series implements Serializable {

        private String skey;
        private String ckey;
        private String name;
        private String year;

        public String getCkey() {
            return ckey;
        }

        public String getName() {
            return name;
        }

        public String getSkey() {
            return skey;
        }

        public String getYear() {
            return year;
        }

        public void setCkey(String ckey) {
            this.ckey = ckey;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
