// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a network error carrying the response, an error code, a detail word and the error body.
package com.meizu.s;

import response.DeviceInfo2;

public class a_2 extends Exception {

    public a_2() {
    }

    public a_2(Throwable cause) {
        super(cause);
    }

    public a_2(DeviceInfo2 response) {
    }

    public void a(int code) {
    }

    public void b(String detail) {
    }

    public void a(String body) {
    }

}
