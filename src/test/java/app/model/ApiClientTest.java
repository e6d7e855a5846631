/*
 * Exercises the API client's failure path and the upload body that reports progress. Receiver
 * stores the request code from either callback, with -1 meaning no answer yet. await pumps the
 * main looper in 50 ms steps for up to 8 seconds until a code arrives, so callbacks posted to the
 * main thread can run.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braneza.voguemini.bean.BottomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.upload.progress.ProgressRequestBody;
import host.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import player.callback.ErrorCallback;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final class Receiver implements ErrorCallback {
        int code = -1;
        Throwable error;

        @Override
        public void onResult(int i, Object obj) {
            code = i;
        }

        @Override
        public void onError(Throwable th, int i) {
            code = i;
            error = th;
        }
    }

    /**
     * Returns even on timeout; code then stays -1 and the test's own assertions fail.
     */
    private static Receiver await(Receiver receiver) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (receiver.code == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return receiver;
    }

    @Test
    public void errorStatusIsNotifiedAsFailureWithItsRequestCode() throws Exception {
        Backend.start();
        Receiver receiver = new Receiver();
        // The test backend does not serve this endpoint, so the answer is an error status; request
        // code 5 has to come back through onError together with a throwable.
        ApiClient.request("https://api.example/interface/no/such/endpoint", receiver, BottomBean.class, 5);
        await(receiver);
        assertEquals(5, receiver.code);
        assertNotNull(receiver.error);
    }

    @Test
    public void progressBodyWritesASecondAttemptToItsOwnSink() throws Exception {
        ProgressRequestBody body = new ProgressRequestBody();
        body.delegate = RequestBody.create(MediaType.parse("text/plain"), "avatar");
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        // Writing twice is what a retried upload does.
        body.writeTo(first);
        body.writeTo(second);
        // The second sink must get the whole body, "avatar", not an empty or partial copy.
        assertEquals("avatar", second.readUtf8());
    }
}
