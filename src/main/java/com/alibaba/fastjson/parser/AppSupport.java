package com.alibaba.fastjson.parser;

import android.app.Activity;
import android.util.Log;

import com.dorlador.passport.bean.User;
import com.google.gson.Gson;

import app.passport.PassportManager;

/**
 * The app's small helpers: logs, the signed-in user, and JSON to bean.
 */
public final class AppSupport {
    private static final Gson gson = new Gson();

    private AppSupport() {
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static User currentUser() {
        PassportManager manager = PassportManager.getInstance();
        return manager.isLoggedIn() ? PassportManager.currentUser : null;
    }

    /** The JSON text as a bean of the class (null for empty text). */
    public static Object fromJson(Class beanClass, String json) {
        return gson.fromJson(json, beanClass);
    }

    /** Logs the message followed by the value under the tag. */
    public static void logValue(String message, String value, String tag) {
        Log.e(tag, message + value);
    }

    /** Logs the builder's text followed by the error's message under the tag. */
    public static void logErrorMessage(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error.getMessage()).toString());
    }

    /** Logs the message and the error under the tag. */
    public static void logError(String message, String tag, Throwable error) {
        Log.e(tag, message, error);
    }

    /** Whether there is an activity to check. */
    public static boolean hasActivity(Activity activity) {
        return activity != null;
    }
}
