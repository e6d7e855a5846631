package app.callback;

/**
 * What a session keeps while the one-key login page is open: the callback that started it
 * (a LoginCallback, which knows its LoginManager).
 */
public interface AuthHolder {
}
