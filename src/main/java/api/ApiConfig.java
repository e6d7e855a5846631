package api;

/**
 * Addresses of the passport service.
 */
public final class ApiConfig {

    /** Base of the passport client API; paths are appended to it. */
    public static String baseUrl = "https://passport.example/client/";

    private ApiConfig() {
    }
}
