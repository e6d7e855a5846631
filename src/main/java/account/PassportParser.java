package account;

/**
 * The passport answer helper under the name its callers use; see PassportHelper.
 */
public final class PassportParser {

    private PassportParser() {
    }

    public static Object parse(String json) {
        return PassportHelper.parse(json);
    }

    public static void save(Object passport) {
        PassportHelper.save(passport);
    }
}
