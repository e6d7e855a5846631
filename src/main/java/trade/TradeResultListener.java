package trade;

import app.passport.PassportManager;

/**
 * Outcome of opening a trade page: a result code, or the login it needs being ready.
 */
public interface TradeResultListener {
    void onResultCode(int code);

    void onLoginReady(PassportManager passportManager);
}
