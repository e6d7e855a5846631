/*
 * Plain holder of an authentication result: token, phone number, operator, request id and error
 * message.
 */
package app.auth.callback;

public final class AuthInfo {
    public String accessToken;
    public String phoneNumber;
    public String operator;
    public String requestId;
    public String errorMsg;
}
