package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dispatch.ImageRequestBuilder;
import app.dispatch.ImageRequestManager;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dipsFollowTheScreenDensity() {
        assertEquals(30, AppHelper.dipToPx(RuntimeEnvironment.getApplication(), 10));
        assertEquals("rounded", 2, AppHelper.dipToPx(RuntimeEnvironment.getApplication(), 0.5f));
    }

    @Test
    public void fragmentsLoadImagesThroughTheAppsRequestManager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        ImageRequestManager manager = AppHelper.getRequestManager(page);
        assertTrue(manager.load("https://img.example/a.jpg") instanceof ImageRequestBuilder);
    }
}
