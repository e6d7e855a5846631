// Stand-in for the China Unicom account SDK (outside code that can't be had here): the result of a request, as JSON text.
package com.unicom.online.account.shield;

public interface ResultListener {

    void onResult(String result);
}
