// Stand-in for the vivo push SDK (outside code that can't be had here): the answer to a query such as the registration id.
package com.vivo.push.listener;

public interface IPushQueryActionListener {

    void onSuccess(Object result);

    void onFail(Object errorCode);
}
