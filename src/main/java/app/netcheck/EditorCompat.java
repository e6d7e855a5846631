/*
 * Finds SharedPreferences.Editor.apply once by reflection when the class loads. applyEditor then
 * calls it when it was found and falls back to commit otherwise.
 */
package app.netcheck;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

abstract public class EditorCompat {
    /**
     * Null when the reflective lookup failed.
     */
    public static final Method applyMethod;
    static {
        Method foundMethod;
        try {
            foundMethod = SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
            foundMethod = null;
        }
        applyMethod = foundMethod;
    }


    /**
     * If invoke throws, control falls through to commit(), so a failed apply is still persisted
     * synchronously.
     */
    public static void applyEditor(SharedPreferences.Editor editor) {
        try {
            Method method = applyMethod;
            if (method != null) {
                method.invoke(editor, new Object[0]);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }
}
