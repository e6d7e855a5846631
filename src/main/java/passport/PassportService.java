package passport;

/**
 * A passport service that sends login requests (the callback side is login.LoginView).
 */
public interface PassportService {
}
