/*
 * Base response model whose public fields default to -1 or null, so a field absent from the parsed
 * response keeps that value; getCode and getMessage merge the alternative code and message fields
 * that different responses fill.
 */
package com.dorlador.passport.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PassportBean implements Serializable {
    public int status = -1;
    public int bind_state = -1;
    public String errmsg;
    private String message;
    private String msg;
    public int code = -1;
    public int errcode = -1;
    public int errorCode = -1;

    /**
     * Returns code unless it is still -1, in which case it returns errcode; errorCode is never
     * consulted, and a response with neither code nor errcode yields -1.
     */
    public int getCode() {
        return code == -1 ? errcode : code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Falls back from message to msg to errmsg and stores the chosen text in message, so later
     * calls and toString see it.
     */
    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            message = msg;
            if (TextUtils.isEmpty(message)) {
                message = errmsg;
            }
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PassportBean{" +
                "status=" + status +
                ", bind_state=" + bind_state +
                ", message='" + message + '\'' +
                ", msg='" + msg + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", code=" + code +
                ", errcode=" + errcode +
                ", errorCode=" + errorCode +
                '}';
    }
}
