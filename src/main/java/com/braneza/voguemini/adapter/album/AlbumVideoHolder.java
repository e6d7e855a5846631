/*
 * Row for one video in an album grid. Binding loads the cover image and shows the formatted
 * duration. Tapping returns the video's URI and a short format name to the calling activity, then
 * finishes it. The bean from the last non-null onResult is kept in currentBean for the click
 * handler.
 */
package com.braneza.voguemini.adapter.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.AlbumBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import helper.AccountHelper;

import app.context.ApplicationHolder;

import app.comment.ValueCallback2;

import app.crypto.AppHelper;

import app.dispatch.ActionDispatcher;

import format.DurationFormatter;

public class AlbumVideoHolder extends RecyclerView.ViewHolder implements ValueCallback2, View.OnClickListener {

    public final ImageView pic;
    public final TextView durationText;
    /**
     * The constructor replaces this with 120 dp converted to pixels through the application
     * context.
     */
    public int imageSize = 200;
    public AlbumBean currentBean;


    public AlbumVideoHolder(View itemView) {
        super(itemView);
        pic = itemView.findViewById(R.id.album_item_video);
        durationText=itemView.findViewById(R.id.album_video_time);
        itemView.setOnClickListener(this);
        Context context = ApplicationHolder.getApplication();
        imageSize = AppHelper.dipToPx(context, 120);
    }

    @Override
    public final void onResult(Object bean) {
        AlbumBean albumBean = (AlbumBean) bean;
        // A null bean returns early, so the row and currentBean keep whatever the previous bind
        // left.
        if (albumBean == null) {
            return;
        }
        this.currentBean = albumBean;
        ActionDispatcher.getInstance().loadAlbumCover(imageSize, durationText.getContext(), pic, albumBean.getPath());
        // The duration is narrowed to int before DurationFormatter turns it into display text.
        String time= DurationFormatter.format((int) albumBean.getDuration());
        durationText.setText(time);
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Activity activity = AccountHelper.getActivity(context);
        Uri uri = Uri.parse(currentBean.getPath());
        String mimeType = currentBean.getMimeType();
        // A null or empty MIME type falls back to "mp4", so the extra is never empty.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "mp4";
        }
        // A "video/" prefix is stripped, so "video/mp4" becomes "mp4". Types without that prefix
        // pass through unchanged.
        if (mimeType.startsWith("video/")) {
            mimeType = mimeType.replace("video/", "");
        }
        Intent intent = new Intent().setData(uri);
        intent.putExtra("type", "video");
        // The caller receives type "video", this format name under "miniType", and the URI as the
        // intent data.
        intent.putExtra("miniType", mimeType);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
