// Stand-in for the China Telecom account SDK (outside code that can't be had here): the result of a request, as JSON text.
package cn.com.chinatelecom.account.api;

public interface ResultListener {

    void onResult(String result);
}
