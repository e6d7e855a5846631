package net;

import com.dorlador.passport.bean.PassportBean;

/**
 * Answer of one HTTP call (code and body), and the check of a parsed passport answer: it
 * succeeds when it is a PassportBean whose status is 1, or, without a status, whose code is 0.
 */
public final class HttpResult {
    private static final HttpResult INSTANCE = new HttpResult(0, null);

    public final int code;
    public final Object body;

    public HttpResult(int code, Object body) {
        this.code = code;
        this.body = body;
    }

    public static HttpResult getInstance() {
        return INSTANCE;
    }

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
}
