package app.login3;

import com.google.gson.Gson;

/**
 * The one Gson instance the passport code reads and writes its beans with.
 */
public final class GsonHelper {
    public static final GsonHelper INSTANCE = new GsonHelper();
    public static final GsonHelper instance = INSTANCE;

    public final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
