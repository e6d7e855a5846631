/*
 * Sets up an upload-file test page. The back image finishes the screen, and the two buttons pass
 * the activity to listener classes for the PDF and camera paths. setPageState points the single
 * RecyclerView at one of two PdfAdapter instances built on the same item layout, so each list
 * keeps its own adapter while only one is attached. The page starts in the PDF state.
 */
package com.braneza.voguemini.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.event.CameraPermissionClickListener;
import app.ui.event.PdfOpenClickListener;

import com.braneza.voguemini.R;
import com.braneza.voguemini.adapter.upDateAdapter.PdfAdapter;
import com.braneza.voguemini.bean.UpFileBean;

import java.util.ArrayList;

/**
 * Upload-file test page: lists the device's PDF files (page state 1) or videos (page state 2) once
 * the permission listeners have queried them.
 */
public class TestActivity extends AppCompatActivity {
    /**
     * These are the states setPageState accepts; any value other than STATE_VIDEO, including
     * unknown ones, falls back to the PDF view.
     */
    public static final int STATE_PDF = 1;
    public static final int STATE_VIDEO = 2;
    public String tag = "TestActivity";
    /**
     * The lists are final, so code that fills them must add to or clear these instances rather
     * than assign new ones.
     */
    public final ArrayList<UpFileBean> fileList = new ArrayList<>();
    public final ArrayList<UpFileBean> videoList = new ArrayList<>();
    /**
     * This adapter is attached in the PDF state; the one named adapter below is attached in the
     * video state.
     */
    public PdfAdapter fileAdapter;
    public PdfAdapter adapter;
    public RecyclerView listView;
    public TextView stateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ImageView back = findViewById(R.id.test_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.test_pdf).setOnClickListener(new PdfOpenClickListener(this));
        findViewById(R.id.test_camera).setOnClickListener(new CameraPermissionClickListener(this));
        stateView = findViewById(R.id.test_state);
        listView = findViewById(R.id.test_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new PdfAdapter(R.layout.item_upload_file);
        adapter = new PdfAdapter(R.layout.item_upload_file);
        // This must run after listView and stateView are assigned, because setPageState writes to
        // both.
        setPageState(STATE_PDF);
    }

    /**
     * Shows the PDF list for state 1 and the video list for state 2.
     */
    public final void setPageState(int state) {
        if (state == STATE_VIDEO) {
            listView.setAdapter(adapter);
            stateView.setText(R.string.bz_test_camera);
        } else {
            listView.setAdapter(fileAdapter);
            stateView.setText(R.string.bz_test_pdf);
        }
    }
}
