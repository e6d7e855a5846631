package com.xxx.domain;

import android.os.AsyncTask;

import com.xxx.device.FileStorage;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a JSON object of counters on a background thread and keeps only entries whose integer
 * value is above zero, as an array of {"key","value"} objects. On the main thread the array text
 * is then saved under the "miaozhen" category together with the save time in milliseconds.
 */
public final class MiaozhenTask extends AsyncTask {
    public JSONArray result;

    public final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        try {
            result = new JSONArray();
            String template = args[1];
            String code = args[0];
            // params[1] is a format string and params[0] its argument, so template "T" with code
            // "C" becomes "T?C". Any % already in the template is also treated as a format sign.
            String jstr = LayoutLoader.readStream(LayoutLoader.openStream(String.format(template + "?%s", new Object[]{code})));
            JSONObject json = new JSONObject(jstr);
            Iterator ksets = json.keys();
            while (ksets.hasNext()) {
                String key = (String) ksets.next();
                // getInt throws for a value that isn't numeric, and that makes the whole task
                // return null.
                int value = json.getInt(key);
                if (value > 0) {
                    JSONObject item = new JSONObject();
                    item.put("key", key);
                    item.put("value", value);
                    result.put(item);
                }
            }
        } catch (Exception e) {
            String str = e.getMessage();
            return null;
        }
        return result.toString();
    }

    public final void onPostExecute(Object value) {
        String json = (String) value;
        // A null result means the fetch or parse failed, and the earlier cached files stay
        // untouched.
        if (json != null) {
            try {
                FileStorage.instance.saveText("miaozhen", "result", json);
                FileStorage.instance.saveText("miaozhen", "cachetime", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
            }
        }
        super.onPostExecute(json);
    }
}
