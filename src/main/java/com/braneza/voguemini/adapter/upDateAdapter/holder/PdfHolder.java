/*
 * Shows one file entry in a selectable row and keeps the entry's checked flag in step with a
 * checkbox. The constructor finds the views, saves the layout's original icon and registers the
 * holder for row clicks and checkbox changes. bindData, called directly or through onResult,
 * stores the bean and fills the title, size, date and checkbox. It then shows either a video
 * thumbnail with its duration or the default icon. A row tap flips the checkbox, and the checkbox
 * listener writes the new state back to the bean.
 */
package com.braneza.voguemini.adapter.upDateAdapter.holder;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.UpFileBean;
import com.braneza.voguemini.bean.eventObj.BaseEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.context.AppConstants;

import app.comment.ValueCallback2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import appmonitor.ipc.ActivityTracker;

import app.ads.AdHost;

import app.dispatch.ActionDispatcher;

public class PdfHolder extends RecyclerView.ViewHolder implements ValueCallback2, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final TextView titleView;
    public final TextView sizeView;
    public final TextView dateView;
    public final ImageView iconView;
    public final TextView timeView;
    /**
     * Icon taken from the inflated layout and put back for non-video rows, because a reused holder
     * may still show an earlier thumbnail.
     */
    private final Drawable defaultIcon;
    public UpFileBean upFile;
    public final Context context;

    @Override
    public final void onResult(Object obj) {
        UpFileBean mediaFile = (UpFileBean) obj;
        bindData(mediaFile);
    }


    /**
     * The bean is stored before setChecked below. That call runs the listener on any state change,
     * so the listener updates this bean and posts the position event when the box turns on.
     */
    public final void bindData(UpFileBean upFileBean) {
        Log.e("pdfholder", "bindData: " + upFileBean);
        this.upFile = upFileBean;

        String title = upFileBean.title;
        titleView.setText(title);

        long size = upFileBean.size;
        DecimalFormat df = new DecimalFormat("#.00");
        // Picks the largest unit the size stays under and prints two decimals. For example, 1536
        // bytes fails the byte test, passes the KB test and gives 1536/1024 = 1.50KB. A size of
        // exactly 0 is written as 0B.
        String sizeStr = size == 0
                ? "0B" : size < 1024
                ? df.format(((double) size)) + "B" : size < 1024 * 1024
                ? df.format((double) size / 1024) + "KB" : size < 1024 * 1024 * 1024
                ? df.format((double) size / (1024 * 1024)) + "MB"
                : df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        sizeView.setText(sizeStr);

        String date = String.valueOf(upFileBean.date);
        int ZERO = AppConstants.ZERO;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The stored date is read as seconds since the epoch and multiplied by 1000 for Date; for
        // example, 86400 prints as 1970-01-02 in a UTC time zone.
        String dateStr = sdf.format(new Date(new Long(date) * 1000L));
        dateView.setText(dateStr);

        checkBox.setChecked(upFileBean.checked);

        if (upFileBean.isVideo) {
            String videoPic = upFileBean.videoPic;
            ImageView iconView = this.iconView;
            Context context = this.context;
            // A stored thumbnail path is loaded as a file URI; otherwise the loader gets the
            // media's own content URI, with the same drawable resource passed in both cases.
            if (videoPic != null) {
                String vPic = Uri.parse("file://" + upFileBean.videoPic).toString();
                ActionDispatcher.getInstance().loadImageSized(R.drawable.reading_big_item_bg, context, iconView, vPic);
            } else {
                ActionDispatcher.getInstance().loadImageSized(R.drawable.reading_big_item_bg, context, iconView, upFileBean.contentUri.toString());
            }
            String stringForTime = AdHost.stringForTime((int) upFileBean.duration);
            timeView.setText(stringForTime);
        } else {
            iconView.setImageDrawable(defaultIcon);
            timeView.setText("");
        }
    }

    public PdfHolder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.pdf_checkBox);
        titleView = itemView.findViewById(R.id.pdf_title);
        sizeView = itemView.findViewById(R.id.pdf_size);
        dateView = itemView.findViewById(R.id.pdf_date);
        iconView = itemView.findViewById(R.id.pdf_icon);
        timeView = itemView.findViewById(R.id.pdf_time);
        defaultIcon = iconView.getDrawable();

        Context applicationContext = itemView.getContext().getApplicationContext();
        ContentResolver contentResolver = applicationContext.getContentResolver();

        itemView.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
        context = itemView.getContext();
    }


    /**
     * Writes the state into the bound bean; only a change to checked posts a BaseEvent carrying
     * this row's current layout position.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        upFile.checked = isChecked;
        if (isChecked) {
            int what = BaseEvent.POSITION;
            int position = getLayoutPosition();
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.what = what;
            baseEvent.position = position;
            ActivityTracker.post(baseEvent);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public final void onClick(View v) {
        Log.e("pdfholder", "onClick: " + upFile);
        checkBox.setChecked(!checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
