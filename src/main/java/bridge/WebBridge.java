package bridge;

import com.braneza.voguemini.view.webView.CustomWebView;

/**
 * A web page's photo-upload bridge: its web view and whether an upload is in progress.
 */
public class WebBridge {
    public CustomWebView webView;
    private boolean uploading;

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
