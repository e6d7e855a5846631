package com.xxx.domain;

import android.os.AsyncTask;

import com.xxx.device.FileStorage;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MiaozhenTask extends AsyncTask {
    public JSONArray result;

    public final Object doInBackground(Object[] params) {
        String[] params2 = (String[]) params;
        try {
            result = new JSONArray();
            String template = params2[1];
            String code = params2[0];
            String jstr = LayoutLoader.readStream(LayoutLoader.openStream(String.format(template + "?%s", new Object[]{code})));
            JSONObject json = new JSONObject(jstr);
            Iterator ksets = json.keys();
            while (ksets.hasNext()) {
                String key = (String) ksets.next();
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

    public final void onPostExecute(Object result2) {
        String result3 = (String) result2;
        if (result3 != null) {
            try {
                FileStorage.instance.saveText("miaozhen", "result", result3);
                FileStorage.instance.saveText("miaozhen", "cachetime", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
            }
        }
        super.onPostExecute(result3);
    }
}
