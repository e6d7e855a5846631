/*
 * Routes WebView chrome events to one of several hosting screens, picked by an integer type fixed
 * at construction. Page titles go to a host-specific field or view: type 0 to a
 * LeftWebViewActivity, 1 to a WebViewActivity, 2 to an ArticleDetailActivity, and any other value
 * to an ActivityFragment. Only type 0 handles file chooser requests itself, by opening a system
 * picker for images; the other types defer to WebChromeClient's default. host must be of the class
 * that type implies, or the casts throw ClassCastException.
 */
package app.web;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;
import com.braneza.voguemini.activity.web.WebViewActivity;
import com.braneza.voguemini.fragment.ActivityFragment;

public final class ActivityChromeClient extends WebChromeClient {
    /**
     * Held as Object and cast on each event, so the host's class is not checked until the first
     * callback arrives.
     */
    public final Object host;
    public final int type;

    public ActivityChromeClient(Object host, int type) {
        super();
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // Every branch calls super first and then stores the title where its host expects it; type
        // 1 writes straight to a TextView, which works because WebChromeClient callbacks arrive on
        // the UI thread.
        switch (this.type){
            case 0:
                super.onReceivedTitle(view, title);
                ((LeftWebViewActivity)host).shareTitle = title;
                break;
            case 1:
                super.onReceivedTitle(view, title);
                ((WebViewActivity)host).titleView.setText(title);
                break;
            case 2:
                super.onReceivedTitle(view, title);
                ((ArticleDetailActivity)host).shareTitleAlt = title;
                break;
            default:
                super.onReceivedTitle(view, title);
                ((ActivityFragment)host).shareBean.title = title;
                break;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        switch (this.type){
            case 0:
                // WebView expects each chooser callback to be answered exactly once, so a callback
                // still pending from an earlier chooser is completed with null, which cancels it,
                // before the new one replaces it.
                LeftWebViewActivity host = (LeftWebViewActivity)this.host;
                if (host.uploadCallback != null) {
                    host.uploadCallback.onReceiveValue(null);
                }
                // Stored on the host; returning true below tells WebView that this client owns the
                // request and will invoke filePathCallback itself.
                host.uploadCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                String file_name;
                // The chooser title is chosen by testing host.language against each branch in
                // turn: the first match wins, and a value that matches none gets the English text.
                try {
                    if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = "Elija un archivo";
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = "Escolha um arquivo";
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = "W\u00e4hle eine Datei";
                    }
                    else if(host.language.equals("")){
                        file_name = "Pilih siji berkas";
                    }
                    else if(host.language.equals("")){
                        file_name = "Pilih satu fail";
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = "Choisissez un fichier";
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = "Bir dosya se\u00e7in";
                    }
                    else if(host.language.equals("")){
                        file_name = "Scegli un file";
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else if(host.language.equals("")){
                        file_name = LeftWebViewActivity.decodeBase64("");
                    }
                    else {
                        file_name = "Choose a file";
                    }
                }
                catch (Exception ex){
                    // Any exception thrown during the lookup, including a NullPointerException
                    // when host.language is null, falls back to the same English title.
                    file_name = "Choose a file";
                }
                // The request code comes back with the picker's result in the host's
                // onActivityResult, which is how that result is matched to this chooser.
                host.startActivityForResult(
                        Intent.createChooser(i, file_name),
                        host.fileChooserRequestCode);
                return true;
            default:
                // WebChromeClient's default returns false, which leaves the request to WebView's
                // own handling instead of this client.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }


    }
}
