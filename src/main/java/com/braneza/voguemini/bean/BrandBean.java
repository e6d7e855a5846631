/*
 * Holds a list of brands, each with a key, a name and a URL name, behind plain getters and
 * setters.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BrandBean extends BaseBean {
    /**
     * Null until setResult runs; setResult stores the caller's list itself, so later changes to
     * that list show here.
     */
    private List<Brand> result;

    public List<Brand> getResult() {
        return result;
    }

    public void setResult(List<Brand> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Concatenation calls List.toString, which prints each Brand through Brand.toString.
        return "BrandBean{result=" + result + "}";
    }

    /**
     * Static nested and Serializable, so a Brand can be kept or passed without the wrapping
     * BrandBean.
     */
    public static class Brand implements Serializable {
        private String key;
        private String bname;
        private String urlName;

        public String getBname() {
            return bname;
        }

        public String getKey() {
            return key;
        }

        public String getUrlName() {
            return urlName;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setUrlName(String urlName) {
            this.urlName = urlName;
        }

        @Override
        public String toString() {
            return StringHelper.appendTwo(new StringBuilder("Brand{key='")
                    .append(key)
                    .append("', bname='")
                    .append(bname)
                    .append("', urlName='"), urlName, "'}");
        }
    }
}
