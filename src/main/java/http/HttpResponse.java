package http;

import android.util.Log;

import com.dorlador.passport.bean.PassportBean;

/**
 * An HTTP answer (status code and body), and the shared checks of passport answers.
 */
public class HttpResponse {
    private static final HttpResponse INSTANCE = new HttpResponse();

    public int code;
    public Object body;

    public static HttpResponse getInstance() {
        return INSTANCE;
    }

    /**
     * A passport answer succeeded when its status is 1, or, without a status, when its code is 0.
     */
    public boolean isSuccess(int requestCode, Object response) {
        if (!(response instanceof PassportBean)) {
            return false;
        }
        PassportBean bean = (PassportBean) response;
        if (bean.getStatus() != -1) {
            return bean.getStatus() == 1;
        }
        return bean.getCode() == 0;
    }

    /** Records how a third-party sign-in or share ended (its status flag). */
    public void reportStatus(int flag) {
        Log.d("HttpResponse", "third-party status: " + flag);
    }
}
