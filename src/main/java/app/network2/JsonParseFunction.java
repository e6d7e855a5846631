/*
 * Converts each raw response string from an RxHelper pipeline into the requested type, or passes
 * the string through unchanged when no type or the String type is requested. Empty input becomes
 * an HttpError with code -111, and a Gson failure becomes one with code -222 that carries the raw
 * string.
 */
package app.network2;

import android.util.Log;

import com.brilavo.tdframework.http.HttpError;
import com.google.gson.Gson;

import io.reactivex.functions.Function;


public final class JsonParseFunction implements Function {
    public final RxHelper owner;
    public final Class type;

    public JsonParseFunction(RxHelper owner, Class type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final Object apply(Object jsonData) throws HttpError {
        String data = (String) jsonData;
        RxHelper owner = this.owner;
        Log.e("parseJsonData", "parseJsonData: " + data);
        Class type = this.type;
        Log.e("parseJsonData", "parseJsonData Type: " + type);
        if (data == null || "".equals(data)) {
            throw new HttpError("返回数据为空", -111);
        }
        // owner.typeName is "class java.lang.String", which is the toString of String.class, so
        // asking for String skips Gson entirely.
        if (type == null || owner.typeName.equals(type.toString())) {
            return data;
        }
        Gson gson = new Gson();
        try {
            Object parsed = gson.fromJson(data, type);
            Log.e("parseJsonData", "parseJsonData data: " + parsed);
            return parsed;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("data", "e====" + e.getMessage() + "\n");
            throw new HttpError(data, -222);
        }
    }
}
