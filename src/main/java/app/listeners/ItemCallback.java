/*
 * Callback contract through which a caller hands over an integer index and an ApiRequest source.
 */
package app.listeners;

import trade.webview.ApiRequest;

public interface ItemCallback {

    public void setIndex(int i);

    public void setSource(ApiRequest url);

}
