package common;

import com.dorlador.passport.bean.User;
import com.dorlador.passport.bean.UserBean;

import view.PassportView;

/**
 * Reads the user out of a passport answer, and reports failed passport requests to the view.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static User getUser(Object bean) {
        return bean instanceof UserBean ? ((UserBean) bean).data : null;
    }

    public static void handleError(PassportView view, Throwable e, int requestCode) {
        if (view == null) {
            return;
        }
        String message = e == null || e.getMessage() == null ? "网络请求失败" : e.getMessage();
        view.onError(requestCode, message);
    }
}
