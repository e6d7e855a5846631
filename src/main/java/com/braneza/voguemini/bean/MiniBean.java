/*
 * A plain holder of public fields that are read and written directly, with no accessors.
 * programType is an int that defaults to 0, and the Strings default to null.
 */
package com.braneza.voguemini.bean;

public class MiniBean {

    public String id;
    public String path;
    public String title;
    public String content;
    public String url;
    public String image;
    public int programType;

    /**
     * Prints content under the label text, so a log line shows text= for this field.
     */
    @Override
    public String toString() {
        return "MiniBean{" +
                "id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", text='" + content + '\'' +
                ", url='" + url + '\'' +
                ", image='" + image + '\'' +
                ", programType=" + programType +
                '}';
    }
}
