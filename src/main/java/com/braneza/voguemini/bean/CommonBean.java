/*
 * Carries a three-level reply: CommonBean holds a ResultBean, which holds a BuoyBean with url,
 * status and img. Each level has a static objectFromData that casts the output of
 * AppSupport.fromJson to its own type, so any level can be parsed from its own JSON string.
 */
package com.braneza.voguemini.bean;

import com.alibaba.fastjson.parser.AppSupport;
import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

public class CommonBean extends BaseBean {


    private ResultBean result;

    /**
     * The result of AppSupport.fromJson is cast here. Null passes through, and any other type throws
     * ClassCastException.
     */
    public static CommonBean objectFromData(String str) {

        return (CommonBean) AppSupport.fromJson(CommonBean.class, str);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so it can be stored or passed on without a CommonBean around
     * it.
     */
    public static class ResultBean implements Serializable {

        private BuoyBean buoy;

        public static ResultBean objectFromData(String str) {

            return (ResultBean) AppSupport.fromJson(ResultBean.class, str);
        }

        public BuoyBean getBuoy() {
            return buoy;
        }

        public void setBuoy(BuoyBean buoy) {
            this.buoy = buoy;
        }

        public static class BuoyBean implements Serializable {

            private String url;
            /**
             * Primitive int, so an unset status reads as 0; this class does not interpret the
             * value.
             */
            private int status;
            private String img;

            public static BuoyBean objectFromData(String str) {

                return (BuoyBean) AppSupport.fromJson(BuoyBean.class, str);
            }

            public String getImg() {
                return img;
            }

            public int getStatus() {
                return status;
            }

            public String getUrl() {
                return url;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
