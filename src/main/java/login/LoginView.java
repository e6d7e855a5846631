package login;

/**
 * Screen side of a passport login: the login status, a failure, or a user that must bind a phone
 * first (with the sign to bind with).
 */
public interface LoginView {
    void onSuccess(Integer status);

    void onFailure(int code, String message);

    void onBindPhone(String sign);
}
