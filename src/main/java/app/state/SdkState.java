package app.state;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state of the one-key login: operator and its agreement, the masked phone
 * number, init/login progress and the OAID switch.
 */
public final class SdkState {
    /** "CMCC", "CUCC" or "CTCC" once known. */
    public static volatile String operator = "";
    public static volatile String securityPhone = "";
    public static volatile String agreementName = "";
    public static volatile String agreementUrl = "";
    /** 0 = not initialised, 1 = initialised. */
    public static final AtomicInteger initStatus = new AtomicInteger(0);
    /** 0 = no login page open, 1 = open. */
    public static final AtomicInteger loginState = new AtomicInteger(0);
    public static volatile boolean preGetPhone = true;
    public static volatile boolean oaidEnabled = true;

    private SdkState() {
    }
}
