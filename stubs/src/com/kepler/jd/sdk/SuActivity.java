// Stand-in for the JD Kepler SDK (outside code that can't be had here): the SDK's base of its
// own screens, a plain activity.
package com.kepler.jd.sdk;

import android.app.Activity;

public class SuActivity extends Activity {
}
