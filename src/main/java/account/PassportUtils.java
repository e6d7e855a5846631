package account;

/**
 * The passport answer helper under the name its callers use; see PassportHelper.
 */
public final class PassportUtils {

    private PassportUtils() {
    }

    public static Object parse(String json) {
        return PassportHelper.parse(json);
    }

    public static void save(Object passport) {
        PassportHelper.save(passport);
    }

    public static void handleError(Object callback, Throwable throwable, int code) {
        PassportHelper.handleError(callback, throwable, code);
    }
}
