/*
 * Wraps a single CollectRusult whose only field is an int collectId.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;

public class CollectBean extends BaseBean {
    private CollectRusult result;

    /**
     * The getter and setter for the field result are named getCollectRusult and setCollectRusult,
     * so code that matches accessors by name sees a property called collectRusult, not result.
     */
    public CollectRusult getCollectRusult() {
        return result;
    }

    public void setCollectRusult(CollectRusult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CollectBean{result=" + result + "}";
    }

    public static class CollectRusult implements Serializable {
        /**
         * Reads 0 until set.
         */
        private int collectId;

        public int getCollectId() {
            return collectId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        @Override
        public String toString() {
            return StringHelper.appendIntChar(new StringBuilder("CollectRusult{collectId="), collectId, '}');
        }
    }
}
