package com.dorlador.passport.bean;

/**
 * Answer of an SMS-code request: the sign of the sent code and the data the server returns.
 */
public class SendPhoneBean extends PassportBean {

    public String sign;
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SendPhoneBean{" +
                "sign='" + sign + '\'' +
                ", data='" + data + '\'' +
                ", status=" + getStatus() +
                '}';
    }
}
