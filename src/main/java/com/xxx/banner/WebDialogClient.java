/*
 * Replaces the WebView's JavaScript alert, confirm and prompt with native AlertDialogs and returns
 * true each time, telling the WebView the call is handled here. Confirm wires its buttons and
 * dialog cancel to listeners that confirm or cancel the JsResult. Prompt hands its EditText and
 * result to its listeners.
 */
package com.xxx.banner;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public final class WebDialogClient extends WebChromeClient {
  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());

    b.setTitle("").setMessage(message).setPositiveButton("确定", null);
    b.setOnKeyListener(new BackKeyBlocker());
    b.setCancelable(false);

    b.create().show();
    // The result is confirmed right after showing, so the page's script continues without waiting
    // for the button.
    result.confirm();

    return true;
  }

  @Override
  public final boolean onJsConfirm(WebView view, String url, String messageAndTitle, JsResult result) {
    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());

    // "Title#Body" gives title "Title" and message "Body"; without "#", the title is empty and the
    // whole text is the message. split drops trailing empty parts, so "Body#" stays one part, and
    // "A#B#C" shows only A and B.
    String[] captions = messageAndTitle.split("#");
    String title = "";
    String message = messageAndTitle;
    if (captions.length > 1) {
      title = captions[0];
      message = captions[1];
    }

    b.setTitle(title).setMessage(message);

    ConfirmClickListener cl = new ConfirmClickListener();
    cl.result = result;
    b.setPositiveButton("确定", cl);

    CancelClickListener cr = new CancelClickListener();
    cr.result = result;
    b.setNeutralButton("取消", cr);

    CancelListener cd = new CancelListener();
    cd.result = result;
    b.setOnCancelListener(cd);

    b.setOnKeyListener(new JsConfirmKeyListener());
    b.create().show();

    return true;
  }

  @Override
  public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());

    b.setTitle("").setMessage(message);

    final EditText et = new EditText(view.getContext());
    et.setSingleLine();
    et.setText(defaultValue);
    b.setView(et);

    JsPromptConfirmListener cl = new JsPromptConfirmListener();
    cl.input = et;
    cl.promptResult = result;
    b.setPositiveButton("确定", cl);

    JsConfirmCancelListener cr = new JsConfirmCancelListener();
    cr.promptResult = result;
    b.setNeutralButton("取消", cr);

    b.setOnKeyListener(new JsPromptKeyListener());

    b.create().show();

    return true;
  }
}
