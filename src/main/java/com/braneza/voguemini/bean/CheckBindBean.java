/*
 * Wraps a single CheckBindResult whose only field is an int isEmpty.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

public class CheckBindBean extends BaseBean {
    /**
     * Null until setResult runs; toString then prints result=null.
     */
    private CheckBindResult result;

    public CheckBindResult getResult() {
        return this.result;
    }

    public void setResult(CheckBindResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CheckBindBean{result=" + this.result + '}';
    }

    public static class CheckBindResult implements Serializable {
        /**
         * Reads 0 until set; it is an int, not a boolean.
         */
        private int isEmpty;

        public int getIsEmpty() {
            return this.isEmpty;
        }

        public void setIsEmpty(int isEmpty) {
            this.isEmpty = isEmpty;
        }

        @Override
        public String toString() {
            // The prefix, isEmpty and the closing brace are joined by StringHelper.appendIntChar.
            return StringHelper.appendIntChar(new StringBuilder("CheckBindResult{isEmpty="), this.isEmpty, '}');
        }
    }
}
