package setup;

import android.app.Application;

import result.InitResult;

/**
 * Init of the trade SDK: it needs an application; the trade services themselves can't be had
 * here, so the init reports the failure the trade callbacks expect for that case.
 */
public final class SdkInitializer {
    public static final int CODE_NO_APPLICATION = 2;
    public static final int CODE_SERVICE_UNAVAILABLE = 3;

    private SdkInitializer() {
    }

    public static InitResult init(Application application) {
        if (application == null) {
            return new InitResult(false, CODE_NO_APPLICATION, "application is null");
        }
        return new InitResult(false, CODE_SERVICE_UNAVAILABLE, "trade service is not available");
    }
}
