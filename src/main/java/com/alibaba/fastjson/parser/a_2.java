package com.alibaba.fastjson.parser;

import android.app.Activity;
import android.util.Log;

import com.dorlador.passport.bean.User;
import com.google.gson.Gson;

import app.passport.PassportManager;

/**
 * The app's small helpers: logs, the signed-in user, and JSON to bean.
 */
public final class a_2 {
    private static final Gson gson = new Gson();

    private a_2() {
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static User c() {
        PassportManager manager = PassportManager.getInstance();
        return manager.isLoggedIn() ? PassportManager.currentUser : null;
    }

    /** The JSON text as a bean of the class (null for empty text). */
    public static Object d(Class beanClass, String json) {
        return gson.fromJson(json, beanClass);
    }

    /** Logs the message followed by the value under the tag. */
    public static void k(String message, String value, String tag) {
        Log.e(tag, message + value);
    }

    /** Logs the builder's text followed by the error's message under the tag. */
    public static void q(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error.getMessage()).toString());
    }

    /** Logs the message and the error under the tag. */
    public static void l(String message, String tag, Throwable error) {
        Log.e(tag, message, error);
    }

    /** Whether there is an activity to check. */
    public static boolean o(Activity activity) {
        return activity != null;
    }
}
