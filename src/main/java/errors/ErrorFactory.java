/*
 * Builds type-0 ErrorInfo objects whose code and displayed value are both the given code, with a
 * fixed suggestion text and level "E".
 */
package errors;

/**
 * Builds the errors reported to login callbacks.
 */
public final class ErrorFactory {

    private ErrorFactory() {
    }

    public static ErrorInfo create(int code, String message) {
        ErrorInfo info = new ErrorInfo(0);
        info.code = code;
        info.value = code;
        info.message = message;
        info.suggestion = "请稍后重试";
        info.level = "E";
        return info;
    }
}
