/*
 * Collects static helpers for the monitor package: an RC4 stream cipher keyed by a fixed string, a
 * base64 decoder and encoder driven by the tables in CodecTables, a foreground check, system
 * property reads done by reflection, assembly of an extra parameter string, and release of a file
 * lock. The methods share no state except the public static fields. buildExtraParams reads makKey,
 * and closeLock clears lockChannel and fileLock, which this class only clears. UtdidHelper stores
 * identifiers through base64Encode and reads them back through base64Decode, so the two must stay
 * inverse.
 */
package app.monitor;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.mtl.log.model.LogField;

import app.message.StringHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Map;

/**
 * AppUtils utility class
 */
public abstract class AppUtils {
    public static String extraKey = "";
    /**
     * Added by buildExtraParams as the _mak entry, but only when it is non-empty and differs from
     * the app key ignoring case.
     */
    public static String makKey;
    /** The app's distribution channel (the part before any '@'). */
    public static String channel;
    public static File lockFile;
    /**
     * Channel and lock kept open while the lock is in force; closeLock releases the lock first,
     * then closes the channel, and nulls both fields.
     */
    public static FileChannel lockChannel;
    public static FileLock fileLock;

    /**
     * Runs RC4 over data in place and returns the same array, or null for null input. Each call
     * builds a fresh state from the fixed key, so every call starts at the beginning of the
     * keystream. Encrypting and decrypting are therefore the same call, and applying it twice
     * restores the bytes.
     */
    public static byte[] rc4Crypt(byte[] data) {
        if (data == null) {
            return null;
        }
        Rc4State rc4State = new Rc4State();
        rc4State.stateTable = new int[256];
        for (int i = 0; i < 256; i++) {
            rc4State.stateTable[i] = i;
        }
        rc4State.indexI = 0;
        rc4State.indexJ = 0;
        // key scheduling
        int keyIndex = 0;
        // Key scheduling: each of the 256 steps mixes one key character into j and swaps entries i
        // and j, so the table stays a permutation of 0..255.
        int j = 0;
        try {
            for (int i = 0; i < 256; i++) {
                char keyChar = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"
                        .charAt(keyIndex);
                int k = rc4State.stateTable[i];
                j = (keyChar + k + j) % 256;
                rc4State.stateTable[i] = rc4State.stateTable[j];
                rc4State.stateTable[j] = k;
                keyIndex = (keyIndex + 1) % 256;
            }
        } catch (Exception e1) {
            // Any failure while scheduling drops the state, so the method returns null and leaves
            // data unchanged.
            rc4State = null;
        }
        if (rc4State == null) {
            return null;
        }
        int m = rc4State.indexI;
        int n = rc4State.indexJ;
        // Keystream generation: advance m, add the entry at m to n, swap the two entries, and XOR
        // the entry at their sum mod 256 into the current byte.
        for (int i1 = 0; i1 < data.length; i1++) {
            m = (m + 1) % 256;
            int k = rc4State.stateTable[m];
            n = (n + k) % 256;
            rc4State.stateTable[m] = rc4State.stateTable[n];
            rc4State.stateTable[n] = k;
            int i = (rc4State.stateTable[m] + k) % 256;
            data[i1] = (byte) (rc4State.stateTable[i] ^ data[i1]);
        }
        rc4State.indexI = m;
        rc4State.indexJ = n;
        return data;
    }

    /**
     * Decodes base64 bytes, skipping characters the table marks -1 and accepting '=' padding (-2).
     * It throws IllegalArgumentException on any other invalid character, on a lone trailing digit,
     * or on a single '=' after two digits. data must be non-null. The output is sized for
     * length*3/4 bytes and trimmed to what was written; for 8 input chars ending in one '=',
     * capacity is 6 and 5 bytes come back.
     */
    public static byte[] base64Decode(byte[] data) {
        int length = data.length;
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        int[] decodeTable = CodecTables.decodeTable;
        int position = 0;
        int state = 0;
        int value = 0;
        int outPos = 0;
        // state counts the digits of the current group (0 to 3). 4 means one '=' came after two
        // digits and a second one is required; 5 means padding is complete and only skippable
        // characters may follow.
        while (position < length) {
            if (state == 0) {
                // fast path: whole groups of four valid characters
                while (position + 4 <= length
                        && (value = decodeTable[data[position] & 0xff] << 18
                        | decodeTable[data[position + 1] & 0xff] << 12
                        | decodeTable[data[position + 2] & 0xff] << 6
                        | decodeTable[data[position + 3] & 0xff]) >= 0) {
                    // Reached only when all four table entries were non-negative. A skipped or
                    // padding character makes the ORed value negative and ends this loop, handing
                    // the group to the switch below.
                    output[outPos + 2] = (byte) value;
                    output[outPos + 1] = (byte) (value >> 8);
                    output[outPos] = (byte) (value >> 16);
                    outPos += 3;
                    position += 4;
                }
                // The fast path can consume all the input; leaving here avoids reading past the
                // end.
                if (position >= length) {
                    break;
                }
            }
            // -1 marks characters to skip, -2 marks the padding character
            int digit = decodeTable[data[position++] & 0xff];
            switch (state) {
                case 0:
                    if (digit >= 0) {
                        value = digit;
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 1:
                    if (digit >= 0) {
                        value = digit | value << 6;
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 2:
                    if (digit >= 0) {
                        value = digit | value << 6;
                        state++;
                    } else if (digit == -2) {
                        // '=' after two digits: the 12 bits hold one byte, taken by shifting out
                        // the 4 spare bits.
                        output[outPos++] = (byte) (value >> 4);
                        state = 4;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 3:
                    if (digit >= 0) {
                        value = digit | value << 6;
                        output[outPos + 2] = (byte) value;
                        output[outPos + 1] = (byte) (value >> 8);
                        output[outPos] = (byte) (value >> 16);
                        outPos += 3;
                        state = 0;
                    } else if (digit == -2) {
                        // '=' after three digits: the 18 bits hold two bytes, taken by shifting
                        // out the 2 spare bits.
                        output[outPos + 1] = (byte) (value >> 2);
                        output[outPos] = (byte) (value >> 10);
                        outPos += 2;
                        state = 5;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 4:
                    if (digit == -2) {
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 5:
                    if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                default:
                    break;
            }
        }
        // If the input ended without padding, two leftover digits still yield one byte and three
        // yield two, so unpadded input is accepted. One leftover digit, or an unfinished '==', is
        // rejected.
        switch (state) {
            case 1:
            case 4:
                throw new IllegalArgumentException("bad base-64");
            case 2:
                output[outPos++] = (byte) (value >> 4);
                break;
            case 3:
                output[outPos++] = (byte) (value >> 10);
                output[outPos++] = (byte) (value >> 2);
                break;
            default:
                break;
        }
        // The array is returned untrimmed only when every reserved byte was written, as with 8
        // unpadded chars giving 6 bytes.
        if (outPos == capacity) {
            return output;
        }
        byte[] trimmed = new byte[outPos];
        System.arraycopy(output, 0, trimmed, 0, outPos);
        return trimmed;
    }

    /**
     * Encodes to base64 with '=' (61) padding using CodecTables.encodeTable. The output holds 4
     * chars per full 3-byte group plus 4 for a partial group. For 5 bytes that is 8 chars: one
     * full group, then the two leftover bytes become 3 chars and one '='.
     */
    public static byte[] base64Encode(byte[] data) {
        int i = 0;
        int n = data.length;
        byte[] encodeTable = CodecTables.encodeTable;
        int j = -1;
        byte[] oArray = new byte[n % 3 > 0 ? (n / 3 * 4) + 4
                : n / 3 * 4];
        int k = 0;
        for (; i + 3 <= n; i += 3) {
            int a = ((data[i] & 255) << 16) | ((data[i + 1] & 255) << 8)
                    | data[i + 2] & 255;
            oArray[(k++)] = encodeTable[(a >> 18 & 63)];
            oArray[(k++)] = encodeTable[(a >> 12 & 63)];
            oArray[(k++)] = encodeTable[(a >> 6 & 63)];
            oArray[(k++)] = encodeTable[(a & 63)];
            if (--j == 0) {
                oArray[(k++)] = 10;
                j = 19;
            }
        }
        // One leftover byte: its 8 bits, shifted left by 4, fill two 6-bit chars, followed by
        // '=='.
        if (i == n - 1) {
            int a = (data[i] & 255) << 4;
            oArray[(k++)] = encodeTable[(a >> 6 & 63)];
            oArray[(k++)] = encodeTable[(a & 63)];
            oArray[(k++)] = 61;
            oArray[(k++)] = 61;

        } else if (i == n - 2) {
            // Two leftover bytes: their 16 bits, shifted left by 2, fill three chars, followed by
            // one '='.
            int a = ((data[i] & 255) << 10)
                    | ((data[(i + 1)] & 255) << 2);
            oArray[(k++)] = encodeTable[(a >> 12 & 63)];
            oArray[(k++)] = encodeTable[(a >> 6 & 63)];
            oArray[(k++)] = encodeTable[(a & 63)];
            oArray[(k++)] = 61;
        }
        return oArray;
    }

    /**
     * Returns true only when a running process named like the package is not at
     * IMPORTANCE_BACKGROUND and the screen is on. No match, a background match, a null context, or
     * any throwable from the system services gives false.
     */
    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService("activity");
            PowerManager powerManager = (PowerManager) context.getSystemService("power");
            String packagename = context.getPackageName();
            List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            for (RunningAppProcessInfo processInfo : list) {
                if (processInfo.processName.equals(packagename)) {
                    if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        return false;
                    }
                    if (powerManager.isScreenOn()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Reads an Android system property by reflection on the hidden SystemProperties class. clz is
     * passed as the receiver, which a static invoke ignores. Any failure leaves the empty string
     * as the result.
     */
    public static String getSystemProperty(String key) {
        String propName = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", new Class[]{String.class});
            propName = (String) method.invoke(clz, new Object[]{key});
        } catch (Exception ignored) {
        }
        return propName;
    }

    // Get system property, "false" if it is not set or cannot be read
    public static String getSystemPropertyOrFalse(String key) {
        String propName = "false";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", new Class[]{String.class, String.class});
            propName = (String) method.invoke(clz, new Object[]{key, "false"});
        } catch (Exception ignored) {
        }
        return propName;
    }

    // Get the extra parameters of the current device
    public static String buildExtraParams(Map<String, String> basicParams) {
        // The result starts as "_ap=1"; a device id and a _mak entry may be appended, comma
        // separated. basicParams must be non-null.
        String ap = "_ap=1";
        String platform = basicParams.get(LogField.OS.toString());
        // The device id lookup runs only when the OS field equals "y" ignoring case. It reads one
        // property, then a second one when the first reads "false", and calls the reflected
        // getCloudUUID only when the value read is empty.
        if ("y".equalsIgnoreCase(platform)) {
            String clouduuid = getSystemPropertyOrFalse("ro.aliyun.clouduuid");
            if ("false".equals(clouduuid)) {
                clouduuid = getSystemPropertyOrFalse("ro.sys.aliyun.clouduuid");
            }
            if (TextUtils.isEmpty(clouduuid)) {
                clouduuid = null;
                try {
                    Class<?> clz = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");
                    Method method = clz.getMethod("getCloudUUID");
                    clouduuid = (String) method.invoke(null);
                } catch (Exception ignored) {
                }
            }
            if (!TextUtils.isEmpty(clouduuid)) {
                // A non-empty id gives "_ap=1,_did=" followed by the id, joined by
                // StringHelper.join2.
                ap = StringHelper.join2("_ap=1,_did=", clouduuid);
            }
        }
        String appkey = basicParams.get(LogField.APPKEY.toString());
        // When makKey matches the app key, nothing is added, and an empty makKey or app key also
        // adds nothing.
        if (!TextUtils.isEmpty(makKey) && !TextUtils.isEmpty(appkey)
                && !makKey.equalsIgnoreCase(appkey)) {
            ap = StringHelper.newBuilderTwo(ap, ",_mak=")
                    .append(makKey).toString();
        }
        return ap;
    }

    /**
     * Synchronized so that two callers cannot release or close the same objects at once. The lock
     * is released before its channel is closed, and failures are ignored. The finally blocks null
     * each field, so a second call does nothing. lockFile is left as it is.
     */
    public static synchronized void closeLock() {
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException e) {
            } finally {
                fileLock = null;
            }
        }
        if (lockChannel != null) {
            try {
                lockChannel.close();
            } catch (Exception e) {
            } finally {
                lockChannel = null;
            }
        }
    }
}
