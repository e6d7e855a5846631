package app.auth;

import android.util.Log;

import listener.ResponseCallback;
import app.passport.PassportManager;

import com.dorlador.passport.bean.User;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-key login reply handling: reads the user out of a reply, keeps it as the logged-in user,
 * and reports request failures to the waiting callback.
 */
public final class AuthHelper {

    private AuthHelper() {
    }

    /**
     * The user in the reply's "data" object.
     */
    public static User parse(String json) throws JSONException {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        return new Gson().fromJson(data.toString(), User.class);
    }

    /**
     * Stores the user (in memory and in the user preferences); anything else is ignored.
     */
    public static void save(Object user) {
        if (user instanceof User) {
            PassportManager.getInstance().saveUser((User) user);
        }
    }

    public static void dispatchResponseFailure(ResponseCallback callback, Throwable error, int code) {
        Log.e("AuthHelper", "request " + code + " failed", error);
        if (callback != null) {
            callback.onFailure(Integer.valueOf(code), message(error));
        }
    }

    static String message(Throwable error) {
        if (error == null || error.getMessage() == null) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25";
        }
        return error.getMessage();
    }
}
