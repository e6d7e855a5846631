// Stand-in for JD Kepler (outside code that can't be had here): the in-between page shown while a JD page is handed to the JD app; it has nothing to show here.
package com.kepler.jd.sdk;

import android.app.Activity;

public class KeplerMidActivity extends Activity {
}
