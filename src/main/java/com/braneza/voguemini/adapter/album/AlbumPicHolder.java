/*
 * Row for one picture in an album grid. Binding stores the AlbumBean and loads its path as a cover
 * thumbnail. Tapping the row returns that path to the calling activity and closes it. onResult
 * must run before onClick, because the click reads the stored bean.
 */
package com.braneza.voguemini.adapter.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.AlbumBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import helper.AccountHelper;

import app.context.ApplicationHolder;

import app.comment.ValueCallback2;

import app.crypto.AppHelper;

import app.dispatch.ActionDispatcher;

public class AlbumPicHolder extends RecyclerView.ViewHolder implements ValueCallback2, View.OnClickListener {

    public final View rootView;
    public final ImageView pic;
    /**
     * The constructor always replaces 200 with AppHelper.dipToPx(context, 120), so this starting
     * value is never used for loading.
     */
    public int imageSize = 200;

    public AlbumBean bean;

    public AlbumPicHolder(View rootView) {
        super(rootView);
        pic = rootView.findViewById(R.id.album_item_pic);
        this.rootView = rootView;
        rootView.setOnClickListener(this);
        // The size is computed from the application context rather than the row's own context.
        Context context = ApplicationHolder.getApplication();
        imageSize = AppHelper.dipToPx(context, 120);
    }

    @Override
    public final void onResult(Object bean) {
        this.bean = (AlbumBean) bean;
        ActionDispatcher.getInstance().loadAlbumCover(imageSize, rootView.getContext(), pic, this.bean.getPath());
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Activity activity = AccountHelper.getActivity(context);
        // The path becomes the result intent's data URI and is tagged with type "image". RESULT_OK
        // is set before finish() so the caller receives it.
        Uri uri = Uri.parse(bean.getPath());
        Intent intent = new Intent().setData(uri);
        intent.putExtra("type", "image");
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
        // Reports the click to the analytics auto-track helper after the activity has been told to
        // finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
