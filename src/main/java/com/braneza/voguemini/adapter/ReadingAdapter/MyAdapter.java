/*
 * Hosts a single WebView row from the webview_item layout in a WebViewHolder. On bind the holder's
 * WebView goes through the Sensors analytics JS bridge hook and then through WebView.loadUrl, with
 * the hook call placed first.
 */
package com.braneza.voguemini.adapter.ReadingAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.ReadingAdapter.viewHolder.WebViewHolder;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null holder is ignored instead of failing the cast below.
        if (holder == null) {
            return;
        }
        WebViewHolder webViewHolder = (WebViewHolder) holder;
        WebView webView = webViewHolder.webView;
        JSHookAop.loadUrl(webView, null);
        webView.loadUrl(null);
    }

    @Override
    public final int getItemCount() {
        // Fixed count of one, so exactly one WebViewHolder is created and bound.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the parent's layout params apply
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.webview_item, parent, false);
        return new WebViewHolder(view);
    }
}
