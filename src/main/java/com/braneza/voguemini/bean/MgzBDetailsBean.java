/*
 * Describes magazine details: a ResultBean with mName, mType and a list of MgzDataBean issues,
 * each with id, cover, issn and two int flags. No level has an objectFromData helper.
 * ResultBean.toString prints mList through List.toString, which calls each MgzDataBean.toString,
 * so one call prints everything below the result. The outer bean does not override toString.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

public class MgzBDetailsBean extends BaseBean{



    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String mName;
        private int mType;
        /**
         * The accessors are getMList and setMList, with a capital M after get and set; the list is
         * null until set.
         */
        private List<MgzDataBean> mList;

        public List<MgzDataBean> getMList() {
            return mList;
        }

        public String getMName() {
            return mName;
        }

        public int getMType() {
            return mType;
        }

        public void setMList(List<MgzDataBean> mList) {
            this.mList = mList;
        }

        public void setMName(String mName) {
            this.mName = mName;
        }

        public void setMType(int mType) {
            this.mType = mType;
        }

        public static class MgzDataBean {

            private int id;
            private String cover;
            /**
             * issn is kept as a String, so leading zeros and dashes are kept exactly as stored.
             */
            private String issn;
            /**
             * isAnother and comingSoon are ints rather than booleans, so callers compare them to
             * numbers; this class gives them no meaning.
             */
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

            @Override
            public String toString() {
                return "MgzDataBean{" +
                        "id=" + id +
                        ", cover='" + cover + '\'' +
                        ", issn='" + issn + '\'' +
                        ", isAnother=" + isAnother +
                        ", comingSoon=" + comingSoon +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Prints mName, mType and then mList; a null mList prints as mList=null.
            return "ResultBean{" +
                    "mName='" + mName + '\'' +
                    ", mType=" + mType +
                    ", mList=" + mList +
                    '}';
        }
    }
}
