/*
 * Static helpers for an ad component: file download, view animations, badge specs, unzipping and
 * form POSTs. downloadFile streams a URL into a temp file, renames it to its final name, then
 * reports the size to the Handlers in a task set through notifyProgress. createAnimation maps a
 * transition code and a direction to a slide, flip or fade animation. parseAdSpec turns a JSON
 * spec into BadgeData, with a fallback badge. Request data flows from buildRequestParams (device
 * fields) through buildQueryString (URL-encoded text) into postRequest, whose body
 * readStreamToString decodes.
 */
package com.xxx.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.quabevik.main.QuabevikManager;
import com.xxx.ad.spec.BadgeData;
import com.xxx.ad.spec.HighlightBadgeData;
import com.xxx.ad.spec.TextBadgeData;
import com.xxx.device.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class AdUtils {

    /**
     * Width and height start at -1, while top and left start at 0; none of the static methods here
     * read these instance fields.
     */
    public int width = -1;
    public int height = -1;

    public int top;
    public int left;


    /**
     * Returns 0 when the file was written or was already present, and -1 when any exception is
     * thrown on the way, including when targetPath does not exist and createNewFile fails.
     */
    public static int downloadFile(String httpUrl, String targetPath, String fileName, HashSet taskSet) {
        File tempFile = null;
        File resultFile = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Data goes first to a temp file named from fileName's hash code, so a partial
            // download never sits under the final name; a negative hash gives a name like
            // "-123.temp".
            tempFile = new File(targetPath, fileName.hashCode() + ".temp");
            resultFile = new File(targetPath, fileName);
            tempFile.createNewFile();
            URL url = new URL(httpUrl);
            int fileSize;
            HttpURLConnection network = (HttpURLConnection) url.openConnection();
            fileSize = network.getContentLength();
            // An existing file counts as complete only if its length equals the server's
            // Content-Length; when that header is absent getContentLength is -1, no file length
            // matches, and the file is fetched again.
            if (resultFile.exists() && resultFile.length() == fileSize) {
                notifyProgress(taskSet, httpUrl, fileSize, fileName);
                return 0;
            } else {
                inputStream = network.getInputStream();
            }

            outputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, offset);
            }
            outputStream.flush();
            // The finished temp file replaces the final file by rename; its result is not checked,
            // so the method still returns 0 either way.
            tempFile.renameTo(resultFile);
            // Without a Content-Length the size reported is the written file's length, because
            // notifyProgress sends nothing for a length of 0 or less.
            notifyProgress(taskSet, httpUrl, fileSize > 0 ? fileSize : (int) resultFile.length(), fileName);
            return 0;
        } catch (SSLHandshakeException e) {
            // Fail the download when the TLS handshake fails
            return -1;
        } catch (MalformedURLException e) {
            return -1;
        } catch (Exception e) {
            return -1;
        } finally {
            // Each stream is closed on its own, so a failure closing the output still lets the
            // input be closed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * transition picks the kind: -2 slides out, 2 slides in, 4 flips in, -4 flips out, 5 fades in
     * and -5 fades out; -1 and any other code return null. direction 0 to 3 picks left, right, up
     * or down, and any value of 4 or more is treated as 0.
     */
    public static Animation createAnimation(float centerX, float centerY, int transition, int direction) {
        if (direction >= 4) {
            direction = 0;
        }
        Animation animation = null;
        switch (transition) {
            case -1:
                break;
            case -2:
                // The view leaves by its own width or height: direction 0 ends at x = -1 (off to
                // the left) and direction 3 ends at y = 1 (off the bottom). Horizontal slides last
                // 1500 ms, vertical ones 1000 ms.
                switch (direction) {
                    case 0:
                        animation = createTranslateAnimation(0.0f, -1.0f, 0.0f, 0.0f, 1500);
                        break;
                    case 1:
                        animation = createTranslateAnimation(0.0f, 1.0f, 0, 0, 1500);
                        break;
                    case 2:
                        animation = createTranslateAnimation(0.0f, 0.0f, 0.0f, -1.0f, 1000);
                        break;
                    case 3:
                        animation = createTranslateAnimation(0.0f, 0.0f, 0.0f, 1.0f, 1000);
                        break;
                }
                break;
            case 2:
                // Slide-in mirrors the slide-out table: for direction 0 the view starts one width
                // to the right (x = 1) and ends at its place (x = 0).
                switch (direction) {
                    case 0:
                        animation = createTranslateAnimation(1.0f, 0.0f, 0.0f, 0.0f, 1500);
                        break;
                    case 1:
                        animation = createTranslateAnimation(-1.0f, 0.0f, 0, 0, 1500);
                        break;
                    case 2:
                        animation = createTranslateAnimation(0.0f, 0.0f, 1.0f, 0.0f, 1000);
                        break;
                    case 3:
                        animation = createTranslateAnimation(0.0f, 0.0f, -1.0f, 0.0f, 1000);
                        break;
                }
                break;
            case 4:
            case -4:
                switch (transition) {
                    case 4:
                        switch (direction) {
                            case 0:
                                // Flip-in turns from ±90 degrees to 0 around (centerX, centerY);
                                // the last FlipAnimation argument is 0 for directions 0 and 1 and
                                // 1 for directions 2 and 3.
                                animation = new FlipAnimation(90.0f, 0.0f, centerX, centerY, 0);
                                break;
                            case 1:
                                animation = new FlipAnimation(-90.0f, 0.0f, centerX, centerY, 0);
                                break;
                            case 2:
                                animation = new FlipAnimation(-90.0f, 0.0f, centerX, centerY, 1);
                                animation.setStartOffset(500);
                                break;
                            case 3:
                                animation = new FlipAnimation(90.0f, 0.0f, centerX, centerY, 1);
                                animation.setStartOffset(500);
                                break;

                        }
                        // Every flip-in waits 500 ms before starting, whatever the direction.
                        animation.setStartOffset(500);
                        break;
                    // Flip-out runs the reverse, from 0 to ±90 degrees, with no start offset.
                    case -4:
                        switch (direction) {
                            case 0:
                                animation = new FlipAnimation(0.0f, -90.0f, centerX, centerY, 0);
                                break;
                            case 1:
                                animation = new FlipAnimation(0.0f, 90.0f, centerX, centerY, 0);
                                break;
                            case 2:
                                animation = new FlipAnimation(0.0f, 90.0f, centerX, centerY, 1);
                                break;
                            case 3:
                                animation = new FlipAnimation(0.0f, -90.0f, centerX, centerY, 1);
                                break;
                        }
                        break;
                }
                if (animation != null) {
                    // Both flip kinds last 500 ms, so a flip-out followed by a flip-in on the same
                    // view runs back to back.
                    animation.setDuration(500);
                }
                break;
            case 5:
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(4000);
                // Fill-after keeps the view fully opaque once the 4-second fade ends.
                animation.setFillAfter(true);
                animation.setFillBefore(false);
                animation.setInterpolator(new AccelerateInterpolator());
                break;
            case -5:
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(4000);
                // The fade-out also fills after, leaving the view transparent at the end instead
                // of jumping back to opaque.
                animation.setFillAfter(true);
                animation.setFillBefore(false);
                animation.setInterpolator(new AccelerateInterpolator());
                break;
            default:
                break;
        }
        return animation;
    }

    /**
     * Offsets are fractions of the view's own size (RELATIVE_TO_SELF): 0.0 to -1.0 on x moves the
     * view left by exactly its width.
     */
    public static TranslateAnimation createTranslateAnimation(float x1, float x2, float y1, float y2, long duration) {
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, x1, Animation.RELATIVE_TO_SELF, x2, Animation.RELATIVE_TO_SELF, y1, Animation.RELATIVE_TO_SELF, y2);
        trans.setDuration(duration);
        trans.setInterpolator(new AccelerateInterpolator());
        return trans;
    }

    /**
     * Parses spec as JSON and branches on "type": 1 builds a TextBadgeData and 2 a
     * HighlightBadgeData. A null spec, a parse error, or any other type falls through to the
     * fallback badge at the end, so a BadgeData is always returned.
     */
    public static BadgeData parseAdSpec(int timerTotal, int timerState, String spec) {
        BadgeData badgeData = null;
        if (spec != null) {
            try {
                JSONObject json = new JSONObject(spec);
                switch (json.optInt("type")) {
                    case 1:
                        badgeData = new TextBadgeData();
                        ((TextBadgeData) badgeData).text = json.optString("text", "##S##s");
                        ((TextBadgeData) badgeData).fixedWidth = json.optInt("width", -2);
                        ((TextBadgeData) badgeData).fixedHeight = json.optInt("height", -2);
                        ((TextBadgeData) badgeData).cornerRadius = json.optInt("cornerradius", 30);
                        ((TextBadgeData) badgeData).labelGravity = json.optInt("marginv", 5);
                        ((TextBadgeData) badgeData).horizontalPadding = json.optInt("marginh", 5);
                        ((TextBadgeData) badgeData).autoSize = json.optInt("dyna", 0);
                        break;
                    case 2:
                        badgeData = new HighlightBadgeData();
                        ((HighlightBadgeData) badgeData).arcColorHex = json.optString("ringcolor", ((HighlightBadgeData) badgeData).arcColorHex);
                        ((HighlightBadgeData) badgeData).cornerRadius = json.optInt("strokewidth", ((HighlightBadgeData) badgeData).cornerRadius);
                        badgeData.text = json.optString("text", "跳过");
                        // labelSize holds the "margin" value and then feeds the size: with the
                        // defaults radius 20 and margin 1, width and height are (20 + 1) << 1 =
                        // 42.
                        badgeData.labelSize = json.optInt("margin", 1);
                        // Diameter including the margin on both sides
                        badgeData.fixedWidth = badgeData.fixedHeight = (json.optInt("radius", 20) + badgeData.labelSize) << 1;
                        break;
                }
                if (badgeData != null) {
                    // Missing "bgcolor" or "textcolor" keys give empty strings, and a missing
                    // "textSize" gives 0, as optString and optInt return those defaults.
                    badgeData.colorHex = json.optString("bgcolor");
                    badgeData.textColorHex = json.optString("textcolor");
                    badgeData.textSize = json.optInt("textSize");
                    badgeData.total = timerTotal;
                    badgeData.timerState = timerState;
                    badgeData.timedText = json.optString("ctext", "");
                    badgeData.zeroText = json.optString("etext", "");
                    return badgeData;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback badge: a text badge with a fully transparent background and the same "##S##s"
        // template the type-1 branch uses by default, still carrying the caller's timer values.
        badgeData = new TextBadgeData();
        badgeData.style = 0;
        badgeData.colorHex = "#00000000";
        badgeData.text = "##S##s";
        badgeData.total = timerTotal;
        badgeData.timerState = timerState;
        return badgeData;
    }

    /**
     * Extracts zipFile into saveDir and returns the first path segment of the first entry, or null
     * for an empty archive. For example, a first entry "pack/img/a.png" gives "pack", and "a.png"
     * gives "a.png". The method is synchronized on the class, so only one extraction runs at a
     * time.
     */
    public static synchronized String unzip(File zipFile, String saveDir) throws IOException {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator makes the prefix test below match only paths inside the
        // directory, not a sibling like "dir2" for "dir".
        String baseDirPath = dir.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        try {
        Enumeration<?> entries = zf.entries();
        String zipDir = null;
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (zipDir == null) {
                zipDir = entry.getName();
                if (zipDir.contains("/")) {
                    zipDir = zipDir.substring(0, zipDir.indexOf("/"));
                }
            }
            String fullPath = saveDir + File.separator + entry.getName();
            // Entry names are re-decoded by taking their ISO-8859-1 bytes as GB2312 text, so names
            // stored in that encoding come out readable.
            String unzipFilePath = new String(fullPath.getBytes("8859_1"),
                    "GB2312");
            File file = new File(unzipFilePath);
            // An entry whose canonical target lies outside saveDir, for example through "../", is
            // skipped instead of written.
            if (!file.getCanonicalPath().startsWith(baseDirPath)) {
                continue;
            }
            // Files and directories that already exist are left untouched, so extracting again
            // never overwrites earlier output.
            if (file.exists()) {
                continue;
            }
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                InputStream in = zf.getInputStream(entry);
                OutputStream out = null;
                try {
                File dirFile = file.getParentFile();
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                file.createNewFile();
                out = new FileOutputStream(file);

                byte bytes[] = new byte[1024 * 1024];
                int c;
                while ((c = in.read(bytes)) > 0) {
                    out.write(bytes, 0, c);
                }
                in.close();
                out.close();
                } finally {
                    // The explicit closes above handle the normal path; these quiet closes still
                    // release both streams when a read or write throws.
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        }
        return zipDir;
        } finally {
            // The archive is closed whether extraction returns or throws.
            zf.close();
        }
    }

    /**
     * Reads the stream to its end and closes it. A read error keeps the bytes read so far, and
     * they are decoded with the platform default charset.
     */
    public static String readStreamToString(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int numRead;
        try {
            while ((numRead = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, numRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(outputStream.toByteArray());
    }


    /**
     * POSTs contentText as a form body and returns the response text only for HTTP 200. Any other
     * status, a malformed URL or any exception gives an empty string, so callers cannot tell a
     * failure from an empty body.
     */
    public static String postRequest(String url, String contentText) {
        try {
            URL u = null;
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "";
            }
            HttpURLConnection con = null;
            OutputStream os = null;
            // Content-Length is the byte count of the platform-encoded text, not its character
            // count, so it matches what is written.
            byte[] contentBytes = contentText.getBytes();
            try {
                con = (HttpURLConnection) u.openConnection();
                con.setConnectTimeout(3000);
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setUseCaches(false);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String len = String.valueOf(contentBytes.length);
                String ua = DeviceUtils.getUserAgent();
                if (ua != null) {
                    con.addRequestProperty("User-Agent", ua);
                }
                con.setRequestProperty("Content-Length", len);
                os = con.getOutputStream();
                os.write(contentBytes);
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return readStreamToString(con.getInputStream());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(os);
                if (con != null) {
                    // The connection is disconnected after the body is read, since the return
                    // value is computed before this finally block runs.
                    con.disconnect();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Joins entries as key=value pairs with '&', URL-encoding each value as UTF-8 but not the
     * keys; {x=0, y=0} gives "x=0&y=0" in HashMap iteration order.
     */
    public static StringBuffer buildQueryString(HashMap m) {
        StringBuffer sb = new StringBuffer();
        try {
            Set entrys = m.entrySet();
            Iterator<?> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                try {
                    // A null or non-String value throws here, and the inner catch drops just that
                    // entry.
                    String value = URLEncoder.encode((String) entry.getValue(), "utf-8");
                    sb.append((String) entry.getKey());
                    sb.append("=");
                    sb.append(value);
                    sb.append("&");
                } catch (Exception e) {
                }
            }
            // Drop the trailing separator
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {
            // With an empty map, or when no entry survives, there is no separator to drop,
            // deleteCharAt(-1) throws, and this catch returns the empty buffer.
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Fills a map of device and app fields for buildQueryString. If any lookup throws, the fields
     * added before it are kept and the partial map is returned.
     */
    public static HashMap buildRequestParams(Context context) {
        HashMap m = new HashMap();
        try {
            m.put("ud", DeviceUtils.getIdfa(context));
            m.put("x", "0");
            m.put("y", "0");
            m.put("_k", DeviceUtils.getAppPackageName(context));
            m.put("_jr", DeviceUtils.getNetworkType(context) + "");
            m.put("_gys", DeviceUtils.getOperatorType(context));
            m.put("_cs", Build.MANUFACTURER);
            m.put("_jx", Build.MODEL);
            m.put("_pt", "Android_" + Build.VERSION.RELEASE);
            String androidId = DeviceUtils.getAndroidId(context);
            if (!TextUtils.isEmpty(androidId)) {
                // The Android ID, and the IMEI below, are sent only as MD5 hex digests, and only
                // when non-empty.
                m.put("_androidid", DeviceUtils.md5Hex(androidId));
            }
            // "_mac" carries the same getIdfa value as "ud".
            m.put("_mac", DeviceUtils.getIdfa(context));
            m.put("_os", "0");
            m.put("_sp", "3");
            m.put("v", "1.4.10.19");
            String imei = DeviceUtils.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                m.put("_imei", DeviceUtils.md5Hex(imei));
            }
            m.put("_net_op", DeviceUtils.getMccMnc(context));
            // The screen size is measured only when a cached dimension is still 0 and the context
            // is an Activity; otherwise the current values, possibly 0, are sent.
            if ((QuabevikManager.defaultWidth == 0 || QuabevikManager.defaultHeight == 0) && context instanceof Activity) {
                DeviceUtils.cacheScreenSize((Activity) context);
            }
            m.put("_sw", String.valueOf(QuabevikManager.defaultWidth));
            m.put("_sh", String.valueOf(QuabevikManager.defaultHeight));
            if (!TextUtils.isEmpty(QuabevikManager.appId)) {
                m.put("_oaid", QuabevikManager.appId);
            }
        } catch (Exception e) {
        }
        return m;
    }

    /**
     * Tolerates null and swallows any exception from close, so it can run in finally blocks
     * without hiding an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /**
     * Posts a message with what = 0 to each non-null Handler in taskSet, carrying the length as
     * the long "fileLength" plus "fileUrl" and "fileName"; each Handler handles it on its own
     * looper thread.
     */
    public static void notifyProgress(HashSet taskSet, String url, int length, String fileName) {
        Handler h;
        Iterator it = taskSet.iterator();
        while (it.hasNext()) {
            h = (Handler) it.next();
            if (h != null) {
                // A length of 0 or less, such as an unknown Content-Length, sends nothing to any
                // Handler.
                if (length > 0) {
                    Message msg = h.obtainMessage();
                    msg.getData().putLong("fileLength", length);
                    msg.getData().putString("fileUrl", url);
                    msg.getData().putString("fileName", fileName);
                    msg.what = 0;
                    msg.sendToTarget();
                }
            }
        }
    }
}
