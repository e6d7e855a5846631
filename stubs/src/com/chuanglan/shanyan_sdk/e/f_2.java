// Stand-in for the Chuanglan ShanYan one-key login SDK (outside code that can't be had here): under the name the app uses, the HTTP method of a request.
package com.chuanglan.shanyan_sdk.e;

public enum f_2 {
    GET,
    POST
}
