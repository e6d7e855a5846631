package app.session;

/**
 * Callback holder handed to a content-provider query configuration.
 */
public class SessionHolder {
}
