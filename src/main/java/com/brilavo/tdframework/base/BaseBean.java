/*
 * Holds the error code, error message and status fields shared by response beans, with accessors
 * and a toString that prints all three. Here isNull, isAuthError and isBizError return false and
 * getErrorMsg returns null, so a subclass has to override them for these checks to reflect its
 * data.
 */
package com.brilavo.tdframework.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int error_code;
    public String error_msg;
    public int status;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNull() {
        return false;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAuthError() {
        return false;
    }

    public String getErrorMsg() {
        return null;
    }

    public boolean isBizError() {
        return false;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", status=" + status +
                '}';
    }
}
