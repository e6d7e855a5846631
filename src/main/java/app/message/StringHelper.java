/*
 * Static helpers that build strings by concatenation, write warning or debug log lines, and do
 * small arithmetic and list lookups. The class is abstract and all of its members are static, so
 * callers use it without creating an instance.
 */
package app.message;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.media3.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class StringHelper {

    /**
     * Logs str1 followed directly by str2, with no separator, at warning level under tag.
     */
    public static void warn(String str1, String str2, String tag) {
        Log.w(tag, join2(str1, str2));
    }

    public static String join2(String a, String b) {
        // A null a throws NullPointerException in the StringBuilder constructor, while a null b is
        // appended as "null".
        return new StringBuilder(a).append(b).toString();
    }

    public static String join3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * The number is appended after str. For example, (5, "count=", tag) logs "count=5".
     */
    public static void warnWithNumber(int number, String str, String tag) {
        Log.w(tag, concatWithInt(number, str));
    }

    /**
     * Linear remap that subtracts offset, scales, then adds base. For example, mapValue(10, 2,
     * 0.5f, 1) gives 1 + 8 * 0.5 = 5.
     */
    public static float mapValue(float value, float offset, float scale, float base) {
        return base + (value - offset) * scale;
    }

    /**
     * Computed in int arithmetic, so overflow wraps. For example, (10, 5, 3, 2) gives 10.
     */
    public static int netDifference(int a, int b, int c, int d) {
        return a + b - c - d;
    }

    /**
     * offsetFromEnd counts from 1: 1 returns the last item and size() returns the first. A value
     * of 0 or above size() throws IndexOutOfBoundsException.
     */
    public static Object getItemFromEnd(ArrayList list, int offsetFromEnd) {
        return list.get(list.size() - offsetFromEnd);
    }

    /**
     * Builds middle + a + end + b. For example, (3, 4, "x=", ",y=") gives "x=3,y=4".
     */
    public static String concatIntPair(int a, int b, String middle, String end) {
        return new StringBuilder(middle).append(a).append(end).append(b).toString();
    }

    public static String concatWithInt(int number, String str) {
        return new StringBuilder(str).append(number).toString();
    }

    public static String concatWithIntAndString(int number, String str, String suffix) {
        return new StringBuilder(str).append(number).append(suffix).toString();
    }

    /**
     * trim removes leading and trailing characters up to and including space, so tabs and newlines
     * are dropped too.
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String concatWithLong(String str, long number) {
        return new StringBuilder(str).append(number).toString();
    }

    public static String concatWithFragment(String str, Fragment fragment, String suffix) {
        // The fragment is appended through its toString.
        return new StringBuilder(str).append(fragment).append(suffix).toString();
    }

    public static String plus2(String a, String b) {
        // Unlike join2, a null a here becomes "null" instead of throwing.
        return a + b;
    }

    public static String plus3(String a, String b, String c) {
        return a + b + c;
    }

    public static String join4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    /**
     * Each append helper changes the caller's builder in place and returns its whole contents, not
     * just the appended part.
     */
    public static String appendIntChar(StringBuilder sb, int number, char ch) {
        sb.append(number);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int number, String str) {
        sb.append(number);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long number, String str) {
        sb.append(number);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * capacity only presizes the builder, so a longer str still fits.
     */
    public static StringBuilder newBuilderWithCapacity(int capacity, String str) {
        return new StringBuilder(capacity).append(str);
    }

    public static StringBuilder builderIntString(int number, String str, String suffix) {
        // Same order as concatWithIntAndString, but the builder is returned so callers can keep
        // appending.
        return new StringBuilder(str).append(number).append(suffix);
    }

    public static StringBuilder builderLongString(long number, String str, String suffix) {
        return new StringBuilder(str).append(number).append(suffix);
    }

    public static StringBuilder newBuilder(String a) {
        // Starting from an empty builder means a null a is appended as "null" rather than
        // throwing.
        return new StringBuilder().append(a);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void debugLog(int number, String str, String tag) {
        // Debug-level counterpart of warnWithNumber. It logs through android.util.Log, while the
        // warning helpers use the media3 Log.
        android.util.Log.d(tag, concatWithInt(number, str));
    }

    public static void putPair(int value1, HashMap map, String key1, int value2, String key2) {
        // Both ints are boxed to Integer as map values. If key1 equals key2, value2 overwrites
        // value1.
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
