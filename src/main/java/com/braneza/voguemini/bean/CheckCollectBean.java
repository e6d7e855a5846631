/*
 * Wraps a single CheckColleckResult whose only field is an int collectId.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

public class CheckCollectBean extends BaseBean {

    /**
     * Null until setResult runs; toString then prints result=null.
     */
    private CheckColleckResult result;

    public CheckColleckResult getResult() {
        return result;
    }

    public void setResult(CheckColleckResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CheckCollectBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Static nested and Serializable; the explicit empty constructor leaves collectId at 0.
     */
    public static class CheckColleckResult implements Serializable {
        private int collectId;

        public CheckColleckResult() {

        }

        public int getCollectId() {
            return collectId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        @Override
        public String toString() {
            // The prefix, collectId and the closing brace are joined by
            // StringHelper.appendIntChar.
            return StringHelper.appendIntChar(new StringBuilder("CheckColleckResult{collectId="), collectId, '}');
        }
    }
}
