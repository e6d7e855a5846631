/*
 * Plain AppCompat activity that only inflates the test layout, with no data or listeners.
 */
package com.braneza.voguemini.activity.article;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.braneza.voguemini.R;

public class TestActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
    }
}
