/*
 * Starts a local HTTP server that answers every request with a JSON body holding a link and a
 * token, and points AppConfig.qrLoginUrl at it. It then runs LoginTask's background step on a
 * separate thread with arguments 240, 240 and null. Next it searches the main looper's queued
 * messages for the posted MultiTaskRunnable and checks its kind and token. Finally it decodes that
 * task's bitmap with ZXing to confirm the QR code holds the server's link.
 */
package qrlogin;

import static org.junit.Assert.assertEquals;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.google.common.util.concurrent.MultiTaskRunnable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    @Test
    public void qrCodeOfTheServersLinkGoesToTheUiTask() throws Exception {
        String link = "https://login.example/qr?lgToken=abc123";
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"url\":\"" + link + "\",\"at\":\"t1\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppConfig.qrLoginUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/qr";
            // off the main thread, as the task runs: the result is posted to the main looper
            Thread worker = new Thread(() -> new LoginTask(0).doInBackground(240, 240, null));
            worker.start();
            // The join waits at most 10 seconds, and the test goes on either way.
            worker.join(10000);
        } finally {
            server.stop(0);
        }
        // the app's own start may have posted other work first: find the task among the queued messages
        Message posted = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (!(posted.getCallback() instanceof MultiTaskRunnable)) {
            posted = ReflectionHelpers.getField(posted, "next");
        }
        MultiTaskRunnable task = (MultiTaskRunnable) posted.getCallback();
        assertEquals(19, task.kind);
        assertEquals("t1", ((Map) task.argument).get("at"));
        Bitmap bitmap = (Bitmap) ((Map) task.argument).get("imageBitMap");
        int[] pixels = new int[240 * 240];
        bitmap.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        // Decoding the pixels must give back exactly the "url" value the server sent.
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }
}
