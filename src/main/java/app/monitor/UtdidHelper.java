/*
 * Keeps two device identifiers in the private "UTCommon" preferences under "_ie" and "_is", stored
 * as base64 of their UTF-8 bytes. Both getters follow the same steps: read and decode the stored
 * value and return it when it is non-empty. Otherwise they create one with generateId and write it
 * back with a synchronous commit. The two identifiers are independent, and each is created on its
 * own first read.
 */
package app.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * UtdidHelper
 */
public abstract class UtdidHelper {
    /**
     * The random
     */
    public final static Random random = new Random();

    /**
     * Reads the id stored under "_ie", or generates a new one and stores it
     */
    public static String getStoredIdE(Context context) {
        // try to read the id from the preferences
        String utdidE = null;
        if (context != null) {
            try {
                // Mode 0 keeps the preferences private to the app. A stored value that fails to
                // decode throws IllegalArgumentException, which is ignored here, and the value is
                // replaced by a new id below.
                SharedPreferences sp = context.getSharedPreferences("UTCommon", 0);
                String strIE = sp.getString("_ie", "");
                if (!TextUtils.isEmpty(strIE)) {
                    utdidE = new String(AppUtils.base64Decode(strIE.getBytes()), "UTF-8");
                }
                if (!TextUtils.isEmpty(utdidE)) {
                    return utdidE;
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(utdidE)) {
            utdidE = generateId();
        }
        // With a null context nothing is read or stored, so every such call returns a new id.
        if (context != null) {
            try {
                SharedPreferences sp = context.getSharedPreferences("UTCommon",
                        0);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("_ie", new String(AppUtils.base64Encode(utdidE.getBytes("UTF-8"))));
                ed.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return utdidE;
    }

    /**
     * Reads the id stored under "_is", or generates a new one and stores it
     */
    public static String getStoredIdS(Context context) {
        // try to read the id from the preferences
        String utdidS = null;
        if (context != null) {
            try {
                SharedPreferences sp = context.getSharedPreferences("UTCommon", 0);
                String strIS = sp.getString("_is", "");
                if (!TextUtils.isEmpty(strIS)) {
                    utdidS = new String(AppUtils.base64Decode(strIS.getBytes()), "UTF-8");
                }
                if (!TextUtils.isEmpty(utdidS)) {
                    return utdidS;
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(utdidS)) {
            utdidS = generateId();
        }
        // As in getStoredIdE, this write also runs after a failed decode, overwriting the bad
        // value.
        if (context != null) {
            try {
                SharedPreferences sp = context.getSharedPreferences("UTCommon",
                        0);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("_is", new String(AppUtils.base64Encode(utdidS.getBytes("UTF-8"))));
                ed.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return utdidS;
    }

    /**
     * Generates a new id from the current time and random values
     */
    public static final String generateId() {
        // The id is 16 bytes: seconds since the epoch, the low 32 bits of nanoTime, then two
        // random ints, each as the 4 bytes from Logger.toBytes.
        int timerField = (int) (System.currentTimeMillis() / 1000L);// 32 bit
        int processField = (int) System.nanoTime();// 32 bit
        int counterField;// 32 bit
        int randomField;// 32 bit
        Random random = UtdidHelper.random;

        counterField = random.nextInt();
        randomField = random.nextInt();

        byte[] timerb = Logger.toBytes(timerField);
        byte[] processb = Logger.toBytes(processField);
        byte[] counterb = Logger.toBytes(counterField);
        byte[] randomb = Logger.toBytes(randomField);

        byte[] resb = new byte[16];
        System.arraycopy(timerb, 0, resb, 0, 4);
        System.arraycopy(processb, 0, resb, 4, 4);
        System.arraycopy(counterb, 0, resb, 8, 4);
        System.arraycopy(randomb, 0, resb, 12, 4);

        // The 16 bytes encode to 24 chars: five full groups give 20, and the last byte gives 2
        // plus "==". Every Java platform must support US-ASCII, so the AssertionError is not
        // expected to fire.
        try {
            return new String(AppUtils.base64Encode(resb), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
