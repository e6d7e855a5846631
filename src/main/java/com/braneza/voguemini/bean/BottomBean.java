/*
 * Error code and message plus Data, whose Campaign holds an entrance URL and a show_menu flag.
 */
package com.braneza.voguemini.bean;

public class BottomBean {
    public Data data;
    public int errorCode;
    public String errorMsg;

    public static class Campaign {
        public String entrance_url;
        public boolean show_menu;
    }

    public static class Data {
        public Campaign campaign;
    }
}
