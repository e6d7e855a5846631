/*
 * Response model for a phone-binding request: it adds merge_state, sign and a nested BindData to
 * the status, code and message fields inherited from PassportBean, and BindData takes its codeX
 * value from the JSON key "code".
 */
package com.dorlador.passport.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BindPhoneBean extends PassportBean {

    public int merge_state;
    public String sign;
    private BindData data;

    public BindData getData() {
        return data;
    }

    public void setData(BindData data) {
        this.data = data;
    }

    public static class BindData implements Serializable {
        @SerializedName("code")
        private String codeX;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }
    }
}
