package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, with Robolectric as its host: the manifest's Application is created, then the
 * launcher activity (or -Dactivity=class, with -Dextras=key=value,key:i=5,... and -Ddata=uri) is started
 * and the main looper runs for -Dseconds (default 5). Activities that the app starts meanwhile are
 * started in turn, as Android would. Prints the last screen's view tree and writes its PNG to
 * -Dpng (default target/screen.png).
 * The backend stand-in (stubs/backend) answers the app's requests meanwhile.
 * Then it does what -Dactions says (swipe, or the id names of views to tap), and starts the app
 * again -Dstarts times in all, with its stored data kept.
 * Run: mvn test -Dtest=AppStart [-Dactivity=...] (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        // a length for every clip, so media players run
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(app, Class.forName(name.startsWith(".") ? app.getPackageName() + name : name));
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).endsWith(":i")) {
                // key:i=5 passes an int extra, as the screens that read int extras need
                intent.putExtra(pair.substring(0, eq - 2), Integer.parseInt(pair.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        List<Activity> screens = new ArrayList<>();
        screens.add(launch(intent));
        follow(app, screens);
        // what the user does next: "swipe" (leftward) or the id name of a view to tap
        for (String action : System.getProperty("actions", "").split(",")) {
            if (!action.isEmpty()) {
                act(front(screens), action);
                follow(app, screens);
            }
        }
        // the user starts the app again: the process and its stored data stay
        for (int i = 1; i < Integer.parseInt(System.getProperty("starts", "1")); i++) {
            System.out.println("start again");
            app.onCreate();
            screens.add(launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
            follow(app, screens);
        }
        Activity activity = front(screens);
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "");
        File png = new File(System.getProperty("png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    /** Runs the app for -Dseconds, starting the activities that it starts, as Android would. */
    private static void follow(Application app, List<Activity> screens) throws Exception {
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "5"));
        while (System.currentTimeMillis() < end) {
            // the app's timers run on the main looper (virtual time) and on its own threads (real time)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Robolectric hands out the latest start first: launch them in the order they were started
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // the system's permission dialog, answered as a user who taps allow
                    String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    System.out.println("allowed: " + String.join(", ", names));
                    shadowOf(app).grantPermissions(names);
                    shadowOf(front(screens)).receiveResult(next, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length])); // 0: granted
                } else if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                    // a browser, the camera, a share chooser, another app: not launched, the app's screen stays in front
                    System.out.println("outside the app: " + next);
                } else {
                    screens.add(launch(next));
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in front: the last started one that is not closing. */
    private static Activity front(List<Activity> screens) {
        for (int i = screens.size() - 1; i > 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return screens.get(0);
    }

    private static void act(Activity screen, String action) {
        System.out.println("action: " + action + " on " + screen.getClass().getName());
        if (action.equals("swipe")) {
            long t = SystemClock.uptimeMillis();
            int w = screen.getWindow().getDecorView().getWidth(), y = screen.getWindow().getDecorView().getHeight() / 2;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.6f, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.3f, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        } else {
            View view = screen.findViewById(screen.getResources().getIdentifier(action, "id", screen.getPackageName()));
            if (view.getParent() instanceof AdapterView) {
                // a list's row: the list answers the tap with its item click
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int at = list.getPositionForView(view);
                list.performItemClick(view, at, list.getItemIdAtPosition(at));
            } else {
                view.performClick();
            }
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("start: " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Android shows a resumed screen's window; Robolectric leaves it hidden, and ad banners
        // rotate their ads in only on a visible window
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
