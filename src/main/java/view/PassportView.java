package view;

/**
 * Screen side of a passport request.
 */
public interface PassportView {
    void onSuccess(int status);

    void onError(int code, String message);

    void onBindPhone(String sign);

    void onPhoneCodeSent(Object data);
}
