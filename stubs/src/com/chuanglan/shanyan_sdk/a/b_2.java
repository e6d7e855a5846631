// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): under the name the app uses, the SDK's result codes. a() is the code reported to the app (1000 is success), b() the inner code, c() the message, d() the description.
package com.chuanglan.shanyan_sdk.a;

public enum b_2 {
    PRE_SUCCESS_CODE(1022, 1022, "预取号成功", "预取号成功"),
    REQUEST_FAILED_CODE(1023, 1023, "请求失败", "请求失败"),
    PRE_REQUEST_FAILED_CODE(1023, 1024, "预取号失败", "预取号失败"),
    REQUEST_TOKEN_ERROR_CODE(1023, 1025, "获取token失败", "获取token失败"),
    AUTH_TOKEN_FAILED_CODE(1023, 1026, "本机校验失败", "本机校验失败"),
    ACCOUNT_DISABLED_CODE(1023, 1027, "账号不可用", "账号不可用"),
    TIME_OUT_CODE(1023, 1028, "请求超时", "请求超时"),
    SDK_EXCEPTION_CODE(1014, 1014, "SDK异常", "SDK异常"),
    USER_CANCEL_CODE(1011, 1011, "用户取消登录", "用户取消登录"),
    NOT_AVAILABLE_CODE(1023, 1030, "一键登录不可用", "一键登录服务不可用，请使用短信验证码登录");

    private final int code;
    private final int innerCode;
    private final String message;
    private final String desc;

    b_2(int code, int innerCode, String message, String desc) {
        this.code = code;
        this.innerCode = innerCode;
        this.message = message;
        this.desc = desc;
    }

    public int a() {
        return code;
    }

    public int b() {
        return innerCode;
    }

    public String c() {
        return message;
    }

    public String d() {
        return desc;
    }
}
