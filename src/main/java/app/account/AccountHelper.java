package app.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.context.ApplicationHolder;
import app.passport.PassportManager;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Account-side helpers: the context to start account pages from, the logged-in user id and phone
 * number display.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    /**
     * The most recently used activity, or null when none is tracked.
     */
    public static Activity getTopActivity() {
        LinkedList activities = ApplicationHolder.tracker.activities;
        if (activities.isEmpty()) {
            return null;
        }
        return (Activity) activities.getLast();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * The top activity when there is one, so pages open in its task; otherwise the application.
     */
    public static Context getContext() {
        Activity top = getTopActivity();
        if (top != null && !top.isFinishing()) {
            return top;
        }
        return ApplicationHolder.getApplication();
    }

    /**
     * Uid of the cached user, or "" when nobody is logged in.
     */
    public static String getUserId() {
        if (PassportManager.currentUser == null || PassportManager.currentUser.getUid() == null) {
            return "";
        }
        return String.valueOf(PassportManager.currentUser.getUid());
    }

    /**
     * The festival icons are shown from the 20th of the last month through the 15th of February.
     */
    public static boolean isSpringFestival() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        return (month == Calendar.DECEMBER && day >= 20) || month == Calendar.JANUARY
                || (month == Calendar.FEBRUARY && day <= 15);
    }

    /**
     * Groups an 11-digit mobile number as 3-4-4, e.g. "138 0013 8000". Other values are returned as
     * they are ("" for null).
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Hides the middle four digits of an 11-digit mobile number, e.g. "138****8000". Shorter
     * values are returned as they are ("" for null).
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
