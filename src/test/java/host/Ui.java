package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.context.ApplicationHolder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: running the app's loopers and threads, and reading its screens. */
public final class Ui {

    private Ui() {
    }

    /** A fresh app state for a test: this test's application held, no screen tracked. */
    public static void freshApp() {
        ApplicationHolder.application = null;
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        ApplicationHolder.tracker.activities.clear();
    }

    /** Runs the main looper and the app's own threads until the condition holds; whether it did. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the app until it starts another screen; that screen's intent, or null. */
    public static Intent nextStarted(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Runs the app until the list has laid out its row at the index (a RecyclerView's adapter position); that row. */
    public static View row(ViewGroup list, int index, long millis) throws InterruptedException {
        View[] row = new View[1];
        if (!runUntil(() -> (row[0] = list instanceof RecyclerView ? itemView((RecyclerView) list, index) : list.getChildAt(index)) != null, millis)) {
            throw new AssertionError("no row " + index + " laid out in " + millis + " ms");
        }
        return row[0];
    }

    private static View itemView(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
