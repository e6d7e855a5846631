package app.alarm;

import com.braneza.voguemini.bean.FunFocusBean;
import com.google.gson.Gson;

/**
 * Parses the focus list reply of the fun page.
 */
public final class AlarmCommitter {

    private AlarmCommitter() {
    }

    public static FunFocusBean parseFocus(String json) {
        return new Gson().fromJson(json, FunFocusBean.class);
    }
}
