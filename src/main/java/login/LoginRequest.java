package login;

/**
 * One one-key login request: the request object it was sent with and the callback that gets its
 * result.
 */
public final class LoginRequest {
    public final Object delegate;
    public final Object holder;

    public LoginRequest(Object delegate, Object holder) {
        this.delegate = delegate;
        this.holder = holder;
    }
}
