// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a network error carrying the response, an error code, a detail word and the error body.
package com.meizu.s;

import response.DeviceInfo2;

public class a_2 extends Exception {

    private DeviceInfo2 response;
    private int errorCode;
    private String errorDetail;
    private String errorBody;

    public a_2() {
    }

    public a_2(Throwable cause) {
        super(cause);
    }

    public a_2(DeviceInfo2 response) {
        this.response = response;
    }

    public DeviceInfo2 c() {
        return response;
    }

    public void a(int code) {
        this.errorCode = code;
    }

    public int d() {
        return errorCode;
    }

    public void b(String detail) {
        this.errorDetail = detail;
    }

    public String e() {
        return errorDetail;
    }

    public void a(String body) {
        this.errorBody = body;
    }

    public String f() {
        return errorBody;
    }
}
