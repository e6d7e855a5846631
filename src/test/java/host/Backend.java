package host;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in once per JVM on this machine's ports 80 and 443, where the hosts
 * file and proxy settings of the tests and the start (pom.xml) send the app's requests.
 */
public final class Backend {

    private Backend() {
    }

    public static void start() throws java.io.IOException {
        // Robolectric loads classes anew for each test class, so a static field would not hold
        synchronized (System.class) {
            if (System.getProperty("backend.started") == null) {
                // the instance is kept where every test class's loader can find it
                System.getProperties().put("backend.server",
                        BackendServer.start(80, 443, System.getProperty("backend.keystore"), "changeit"));
                System.setProperty("backend.started", "true");
            }
        }
    }

    /** The last SMS code that the running server issued to mobile (BackendServer.lastSmsCode). */
    public static String lastSmsCode(String mobile) throws Exception {
        Object server = System.getProperties().get("backend.server");
        return (String) server.getClass().getMethod("lastSmsCode", String.class).invoke(server, mobile);
    }
}
