package installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.meizu.s.a_2;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.config4.AppConstants;
import request.NetRequest;

/**
 * File helpers of downloads: install a downloaded APK, show a saved picture to the gallery, sign
 * bytes (MD5), and turn failures into the network error type.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    /** Opens the system installer for the APK, through the app's FileProvider on API 24 and up. */
    public static void install(File apk, Context context) {
        if (apk == null || context == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AppConstants.fileProviderAuthority, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Lets the media scanner add a saved file to the gallery. */
    public static void scanFile(File file, Context context) {
        if (file == null || context == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** MD5 of the bytes as 32 lower-case hex digits. */
    public static String digest(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            String hex = new BigInteger(1, md5.digest(data)).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            return "";
        }
    }

    /** Marks an error answer of the server to the request with its status code. */
    public static void fillError(a_2 error, NetRequest request, int statusCode) {
        error.a(statusCode);
        error.b("responseFromServerError");
    }

    /** A failure before any answer came, as a connection error. */
    public static a_2 toError(Exception e) {
        a_2 error = new a_2((Throwable) e);
        error.b("connectionError");
        error.a(0);
        return error;
    }
}
