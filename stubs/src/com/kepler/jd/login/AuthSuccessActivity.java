// Stand-in for JD Kepler (outside code that can't be had here): the page JD's app returns to after sign-in; it only closes itself.
package com.kepler.jd.login;

import android.app.Activity;
import android.os.Bundle;

public class AuthSuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
