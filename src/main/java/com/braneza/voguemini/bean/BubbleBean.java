/*
 * Wraps a single Bubble result holding a picture string, an id and an isEmpty flag.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

public class BubbleBean extends BaseBean {
    private Bubble result;

    public Bubble getResult() {
        return result;
    }

    public void setResult(Bubble result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BubbleBean{result=" + result + "}";
    }

    public static class Bubble {
        private String pic;
        private int id;
        /**
         * isEmpty is an int, 0 until set, and is not a boolean.
         */
        private int isEmpty;

        public int getId() {
            return id;
        }

        public int getIsEmpty() {
            return isEmpty;
        }

        public String getPic() {
            return pic;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Private, so only code inside Bubble can call it; other classes can read isEmpty but have
         * no setter for it.
         */
        private void setIsEmpty(int isEmpty) {
            this.isEmpty = isEmpty;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        public String toString() {
            // Starts with isEmpty and id, then passes pic and the closing text to
            // StringHelper.appendTwo.
            return StringHelper.appendTwo(new StringBuilder("Bubble{isEmpty=")
                    .append(isEmpty)
                    .append(", id=")
                    .append(id)
                    .append(", pic='"), pic, "'}");
        }
    }
}
