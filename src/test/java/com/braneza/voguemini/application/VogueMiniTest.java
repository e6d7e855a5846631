/*
 * Checks what the application's onCreate writes to the issue_info preferences: the first-run flag,
 * the current version name and a bubble id reset to -1. Running it again with the same stored
 * version leaves the user's values alone. An older stored version resets only the bubble id and
 * records the new version.
 */
package com.braneza.voguemini.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VogueMiniTest {

    private static SharedPreferences prefs(VogueMini app) {
        return app.getSharedPreferences("issue_info", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunIsRecordedAndSameVersionKeepsPrefs() {
        VogueMini app = (VogueMini) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = prefs(app);
        // The runner already ran onCreate when it created the application, so the preferences show
        // a first start before the test touches them.
        assertTrue(prefs.getBoolean("is_first_run", false));
        assertEquals("5.7.32", prefs.getString("versionName", ""));
        assertEquals(-1, prefs.getInt("id_bubble", 0));

        // These writes stand for a used install; rerunning onCreate with the stored version still
        // 5.7.32 must keep the bubble id of 7.
        prefs.edit().putBoolean("is_first_run", false).putInt("id_bubble", 7).commit();
        app.onCreate();
        assertFalse(prefs.getBoolean("is_first_run", true));
        assertEquals(7, prefs.getInt("id_bubble", 0));
    }

    @Test
    public void upgradeResetsBubbleOnly() {
        VogueMini app = (VogueMini) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = prefs(app);
        // A stored 5.7.31 differs from the current 5.7.32, which counts as an upgrade.
        prefs.edit().putBoolean("is_first_run", false).putString("versionName", "5.7.31").putInt("id_bubble", 7).commit();
        app.onCreate();
        assertFalse(prefs.getBoolean("is_first_run", true));
        assertEquals("5.7.32", prefs.getString("versionName", ""));
        assertEquals(-1, prefs.getInt("id_bubble", 0));
    }
}
