/*
 * Lazily creates one shared Gson wrapper. getInstance uses double-checked locking on a volatile
 * field, so a single instance is published safely to all threads. parse and toJson both delegate
 * to that one Gson.
 */
package com.braneza.voguemini.bean;

import com.google.gson.Gson;

/**
 * Shared JSON parser for beans.
 */
public class ParserProxy {
    private static volatile ParserProxy instance;
    private final Gson gson = new Gson();

    public static ParserProxy getInstance() {
        if (instance == null) {
            synchronized (ParserProxy.class) {
                if (instance == null) {
                    instance = new ParserProxy();
                }
            }
        }
        return instance;
    }

    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
