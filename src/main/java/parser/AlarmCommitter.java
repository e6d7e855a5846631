package parser;

import com.braneza.voguemini.bean.FunFocusBean;
import com.google.gson.Gson;

/**
 * Parses the reading banner (focus) answer.
 */
public final class AlarmCommitter {
    private static final Gson GSON = new Gson();

    private AlarmCommitter() {
    }

    /** The parsed bean; an answer that is not valid JSON gives an empty bean. */
    public static FunFocusBean parse(String json) {
        FunFocusBean bean = null;
        try {
            bean = GSON.fromJson(json, FunFocusBean.class);
        } catch (RuntimeException e) {
            // falls through to the empty bean
        }
        return bean != null ? bean : new FunFocusBean();
    }
}
