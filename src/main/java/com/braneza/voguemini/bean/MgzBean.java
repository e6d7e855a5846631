/*
 * Holds a parsed response whose result is a list of MgzInfoBean groups, each with a name, two int
 * codes and a list of MgzData entries. Ownership runs top-down: MgzBean holds the group list, and
 * each MgzInfoBean holds its own MgzData list. Every member is a plain getter or setter with no
 * checks, so any list or string may be null. The two nested types implement Serializable.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MgzBean extends BaseBean {

    /**
     * Null until setResult is called. getResult returns this same list reference, so a caller that
     * changes the returned list changes the bean's state.
     */
    private List<MgzInfoBean> result;

    public List<MgzInfoBean> getResult() {
        return result;
    }

    public void setResult(List<MgzInfoBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MgzBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Java serialization of an instance also writes mList. That works only when the concrete list
     * type is serializable, and MgzData, which fills the list, is itself declared Serializable.
     */
    public static class MgzInfoBean implements Serializable {

        private String mName;
        /**
         * Both int fields start at 0 when the source never sets them. A 0 read here cannot be told
         * apart from a missing value.
         */
        private int mType;
        private int more;
        private List<MgzData> mList;

        public List<MgzData> getMList() {
            return mList;
        }

        public String getMName() {
            return mName;
        }

        public int getMType() {
            return mType;
        }

        public int getMore() {
            return more;
        }

        public void setMList(List<MgzData> mList) {
            this.mList = mList;
        }

        public void setMName(String mName) {
            this.mName = mName;
        }

        public void setMType(int mType) {
            this.mType = mType;
        }

        public void setMore(int more) {
            this.more = more;
        }

        @Override
        public String toString() {
            return "MgzInfoBean{" +
                    "mName='" + mName + '\'' +
                    ", mType=" + mType +
                    ", mList=" + mList +
                    '}';
        }

        /**
         * A leaf entry inside mList. Its two Strings start null and its three ints start 0 until
         * the setters run.
         */
        public static class MgzData implements Serializable {

            private int id;
            private String cover;
            private String issn;
            private int isAnother;
            private int comingSoon;

            public int getComingSoon() {
                return comingSoon;
            }

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public int getIsAnother() {
                return isAnother;
            }

            public String getIssn() {
                return issn;
            }

            public void setComingSoon(int comingSoon) {
                this.comingSoon = comingSoon;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsAnother(int isAnother) {
                this.isAnother = isAnother;
            }

            public void setIssn(String issn) {
                this.issn = issn;
            }

            /**
             * Prints all five fields, quoting the two Strings. A null String shows as the text
             * null inside the quotes.
             */
            @Override
            public String toString() {
                return "MgzData{" +
                        "id=" + id +
                        ", cover='" + cover + '\'' +
                        ", issn='" + issn + '\'' +
                        ", isAnother=" + isAnother +
                        ", comingSoon=" + comingSoon +
                        '}';
            }
        }
    }
}
