/*
 * Static helpers that cover HTTP GET with headers and 5-second timeouts, MD5-keyed lookups in the
 * ssoconfigs preferences, turning a session map into SessionInfo, centred toasts, logging that is
 * gated on debugEnabled, metric registration, and reading the APK Signing Block out of an APK
 * file. The static context must be set before getSsoConfig runs. findSigningBlock scans back from
 * the end of the file for the ZIP end record, follows it to the central directory, and reads the
 * whole block that sits just before it. The block it reads has the layout parseSigningBlockPairs
 * expects: an 8-byte size, then the id-value pairs, then a 24-byte footer.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsTracker;
import app.bridge.NetResponse;
import app.context.ApplicationHolder;
import app.netcheck.HexUtils;
import app.params.ParamKeys;
import app.registry.StringItemList;
import app.services.ServiceHub;
import app.session.SessionInfo;
import app.signing.ApkSigningBlock;
import app.tracking.TrackerHolder;

import com.alibaba.mtl.appmonitor.repo.f_2;
import com.braneza.voguemini.view.ToastHelper;
import com.meituan.android.walle.SignatureNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class CommonUtils {
    /**
     * getSsoConfig dereferences this without a null check, so it must be assigned before that
     * method is called.
     */
    public static Context context;
    /**
     * Gates both logDebug and logError. Because it starts false, neither method logs anything
     * until this is set.
     */
    public static boolean debugEnabled = false;
    public static String sdkVersion;

    /**
     * Copies each header entry onto the connection and skips entries whose key or value is null. A
     * null connection or map makes the call a no-op. Keys and values are cast to String, so an
     * entry of any other type throws ClassCastException.
     */
    public static void addRequestHeaders(HttpURLConnection connection, HashMap hashMap) {
        if (connection != null && hashMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
    }

    public static String getSsoConfig(String str) {
        // The preference key is the MD5 hex of str, and a null or empty str passes a null key
        // instead. A missing entry returns the literal string "null" rather than null.
        return context.getSharedPreferences("ssoconfigs", 0).getString(TextUtils.isEmpty(str) ? null : md5Hex(str), "null");
    }

    public static NetResponse httpGet(String url, HashMap headers) {
        // Only a 200 response fills body. Any other code is stored without a body. If an exception
        // is thrown, the response is returned with whatever was set before it, so callers must
        // check code.
        NetResponse netResponse = new NetResponse(1);
        BufferedReader reader = null;
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(url).openConnection();
            addRequestHeaders(connection, headers);
            // Both timeouts must be set before getResponseCode, because that call performs the
            // connect and the read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            netResponse.code = connection.getResponseCode();
            if (netResponse.code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder responseBuilder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        // readLine strips line terminators, so a multi-line response is joined
                        // with no separators; for example "a\nb" becomes "ab".
                        responseBuilder.append(line);
                    } else {
                        netResponse.body = responseBuilder.toString();
                        connection.getHeaderFields();
                        logDebug("ALSLHttpManager", "get请求", "http get请求成功");
                        break;
                    }
                }
            } else {
                connection.getHeaderFields();
                logDebug("ALSLHttpManager", "get请求", "http get请求失败，错误码：" + connection.getResponseCode());
            }
        } catch (Exception e) {
            // Covers a malformed URL, a timeout and read failures alike. The error is only logged
            // when debugEnabled is true, otherwise it is silently absorbed.
            logError("ALSLHttpManager", "get", "http get请求失败，错误信息为：" + e.toString());
        } finally {
            // The reader exists only on the 200 path, so it is the only stream closed here.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return netResponse;
    }

    /**
     * 获取session信息
     */
    public static SessionInfo parseSession(HashMap jsonMap) {
        // Returns null unless firstEventId, firstEventTimestamp, sessionId, userId and
        // storageMechanism are Strings and sessionIndex is an Integer. previousSessionId,
        // eventIndex and lastUpdate are optional and become null when they are absent or of
        // another type.
        Object firstEventId = jsonMap.get("firstEventId");
        if (firstEventId instanceof String) {
            Object firstEventTimestamp = jsonMap.get("firstEventTimestamp");
            if (firstEventTimestamp instanceof String) {
                Object sessionId = jsonMap.get("sessionId");
                if (sessionId instanceof String) {
                    Object previousSessionId = jsonMap.get("previousSessionId");
                    String pid = previousSessionId instanceof String ? (String) previousSessionId : null;
                    Object sessionIndex = jsonMap.get("sessionIndex");
                    if (sessionIndex instanceof Integer) {
                        Object userId = jsonMap.get("userId");
                        if (userId instanceof String) {
                            Object storageMechanism = jsonMap.get("storageMechanism");
                            if (storageMechanism instanceof String) {
                                Object eventIndex = jsonMap.get("eventIndex");
                                Integer eventIndexValue = eventIndex instanceof Integer ? (Integer) eventIndex : null;
                                Object lastUpdate = jsonMap.get("lastUpdate");
                                // lastUpdate must be a boxed Long. A value of 5 stored as an
                                // Integer is therefore dropped to null rather than widened.
                                Long lastUpdateValue = lastUpdate instanceof Long ? (Long) lastUpdate : null;
                                return new SessionInfo(
                                        (String) firstEventId,
                                        (String) firstEventTimestamp,
                                        (String) sessionId,
                                        pid,
                                        ((Number) sessionIndex).intValue(),
                                        (String) userId,
                                        (String) storageMechanism,
                                        eventIndexValue,
                                        lastUpdateValue);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void showToast(Context context, String message) {
        // Null, empty and whitespace-only messages are ignored. The helper is constructed first,
        // and the static setCenterGravity and showToast calls follow in that order.
        if (!isBlank(message) && !isBlank(message)) {
            new ToastHelper(context, message);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }
    }

    public static void showToastById(int messageId) {
        // Ids of zero or below are ignored. The text comes from the application's resources, so a
        // positive id that is not a string resource makes getString throw.
        if (messageId > 0) {
            new ToastHelper(ApplicationHolder.getApplication(), ApplicationHolder.getApplication().getResources().getString(messageId));
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }
    }

    public static void showMessage(String message) {
        // Behaves like showToast, but always uses the application from ApplicationHolder as the
        // context.
        if (!isBlank(message) && !isBlank(message)) {
            new ToastHelper(ApplicationHolder.getApplication(), message);
            ToastHelper.setCenterGravity();
            ToastHelper.showToast();
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String str) {
        // A string made only of whitespace, such as "  ", counts as blank because trim leaves it
        // empty.
        return str == null || "".equals(str) || "".equals(str.trim());
    }

    public static void logDebug(String className, String methodName, String debugMsg) {
        if (debugEnabled) {
            // Logs at info level under the alsl tag, putting class and method on the first line
            // and the message on the second.
            Log.i("alsl", "class = " + className + " === method: " + methodName + "\ndebugMsg = " + debugMsg);
        }
    }

    public static void logError(String className, String methodName, String errMsg) {
        // Same format as logDebug, but logged at error level.
        if (debugEnabled) {
            Log.e("alsl", "class = " + className + " === method: " + methodName + "\nerrMsg = " + errMsg);
        }
    }

    /**
     * Registers three metrics, each a dimension list and a parameter list. showNative adds
     * pageType to the common parameters, and showH5 adds valvozoType as well. Each registration is
     * skipped while the tracker is disabled.
     */
    public static void reportPageTimings() {
        // Each metric gets its own freshly created key and item lists, so the extra pageType and
        // valvozoType keys never leak into the urlLoad registration.
        ParamKeys commonParams = ParamKeys.create();
        commonParams.add("appkey");
        commonParams.add("app_version");
        commonParams.add("sdk_version");
        commonParams.add("platform");
        StringItemList timingDimensions = StringItemList.create();
        timingDimensions.addItem("urlHandleTime");
        timingDimensions.addItem("urlLoadTime");
        timingDimensions.addItem("allTime");
        TrackerHolder trackerService = TrackerHolder.getInstance();
        // The enabled flag is read again before each registration, so each metric is registered
        // only if tracking is enabled at that moment.
        if (trackerService.enabled) {
            ((AnalyticsTracker) trackerService.tracker).register("urlLoad", timingDimensions, commonParams);
        }
        ParamKeys nativeParams = ParamKeys.create();
        nativeParams.add("appkey");
        nativeParams.add("app_version");
        nativeParams.add("sdk_version");
        nativeParams.add("platform");
        nativeParams.add("pageType");
        StringItemList nativeDimensions = StringItemList.create();
        nativeDimensions.addItem("analysisTime");
        nativeDimensions.addItem("goTaobaoTime");
        nativeDimensions.addItem("allTime");
        TrackerHolder nativeTracker = TrackerHolder.getInstance();
        if (nativeTracker.enabled) {
            ((AnalyticsTracker) nativeTracker.tracker).register("showNative", nativeDimensions, nativeParams);
        }
        ParamKeys h5Params = ParamKeys.create();
        h5Params.add("appkey");
        h5Params.add("app_version");
        h5Params.add("sdk_version");
        h5Params.add("platform");
        h5Params.add("pageType");
        h5Params.add("valvozoType");
        StringItemList h5Dimensions = StringItemList.create();
        h5Dimensions.addItem("analysisTime");
        h5Dimensions.addItem("valvozoTime");
        h5Dimensions.addItem("urlHandleTime");
        h5Dimensions.addItem("urlLoadTime");
        h5Dimensions.addItem("allTime");
        TrackerHolder h5Tracker = TrackerHolder.getInstance();
        if (h5Tracker.enabled) {
            ((AnalyticsTracker) h5Tracker.tracker).register("showH5", h5Dimensions, h5Params);
        }
    }

    // Every path ends in an exception, which is printed and swallowed.
    public static void reportException(Throwable th) {
        try {
            // f_2.ALARM.a() is reached only when no AbstractTaskListener is registered in the
            // ServiceHub registry.
            if (ServiceHub.registry.lookup(com.alibaba.mtl.appmonitor.repo.AbstractTaskListener.class) == null) {
                f_2.ALARM.a();
                throw null;
            }
            throw new ClassCastException();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Locates the APK Signing Block of an APK and returns it together with its offset in the file.
     */
    public static ApkSigningBlock findSigningBlock(FileChannel apk) throws IOException, SignatureNotFoundException {
        // Find the ZIP End of Central Directory (EoCD) record.
        long apkSize = apk.size();
        // 22 bytes is the size of an EoCD record with an empty comment, so a shorter file cannot
        // contain one.
        if (apkSize < 22) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        long eocdOffsetMax = apkSize - 22;
        // The record starts at most 22 bytes from the end, and its comment is at most 65535 bytes,
        // so the scan stops after that many steps or at offset 0. For a 1000-byte file,
        // maxCommentLength is 978, and offsets 978 down to 0 are tried.
        long maxCommentLength = Math.min(eocdOffsetMax, 65535);

        // i is the comment length being tried. Each step moves the 4-byte candidate read one byte
        // earlier.
        for (int i = 0; ; i++) {
            if (i > maxCommentLength) {
                throw new IOException("ZIP End of Central Directory (EOCD) record not found");
            }
            long eocdOffset = eocdOffsetMax - i;
            ByteBuffer eocd = ByteBuffer.allocate(4);
            apk.position(eocdOffset);
            apk.read(eocd);
            eocd.order(ByteOrder.LITTLE_ENDIAN);
            if (eocd.getInt(0) == 0x06054b50) {
                // Read the comment size.
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                apk.position(eocdOffset + 20);
                apk.read(commentLengthBuffer);
                commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The comment length is an unsigned 16-bit field at record offset 20. Masking with
                // 0xFFFF keeps lengths above 32767 from turning negative.
                int commentLength = commentLengthBuffer.getShort(0) & 0xFFFF;

                // A signature match counts only if its comment length reaches exactly to the end
                // of the file. Otherwise the match may be bytes inside a comment, and the scan
                // continues backward.
                if (commentLength == i) {
                    // Read the ZIP Central Directory offset from the EoCD record.
                    ByteBuffer centralDirOffsetBuffer = ByteBuffer.allocate(4);
                    centralDirOffsetBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // size - commentLength - 6 equals eocdOffset + 16, which is where the record
                    // stores the central directory offset.
                    apk.position(apk.size() - commentLength - 6);
                    apk.read(centralDirOffsetBuffer);
                    // getInt is signed, so an offset of 2 GiB or more comes out negative and is
                    // rejected by the next check.
                    long centralDirOffset = centralDirOffsetBuffer.getInt(0);

                    // Find the APK Signing Block. The block immediately precedes the Central Directory.
                    if (centralDirOffset < 8 + 8 + 16) {
                        // Below 32 bytes there is no room before the directory for the block's two
                        // 8-byte size fields and its 16-byte magic.
                        throw new SignatureNotFoundException(
                                "APK too small for APK Signing Block. ZIP Central Directory offset: "
                                        + centralDirOffset);
                    }
                    // Read and compare size fields
                    apk.position(centralDirOffset - 24);
                    // The footer holds the block size at offset 0 and the two halves of the
                    // 16-byte magic at offsets 8 and 16.
                    ByteBuffer footerBuffer = ByteBuffer.allocate(24);
                    apk.read(footerBuffer);
                    footerBuffer.order(ByteOrder.LITTLE_ENDIAN);

                    long magicLo = footerBuffer.getLong(8);
                    long magicHi = footerBuffer.getLong(16);

                    if (magicLo != 0x20676953204b5041L || magicHi != 0x3234206b636f6c42L) {
                        throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
                    }
                    long apkSigningBlockSizeInFooter =
                            footerBuffer.getLong(0);
                    final long maxSize = Integer.MAX_VALUE - 8;
                    // The footer size does not include the leading 8-byte size field. It must be
                    // at least 24 to cover the footer itself, and at most Integer.MAX_VALUE - 8 so
                    // that adding those 8 bytes still fits an int buffer.
                    if ((apkSigningBlockSizeInFooter < footerBuffer.capacity())
                            || (apkSigningBlockSizeInFooter > maxSize)) {
                        throw new SignatureNotFoundException(
                                "APK Signing Block size out of range: " + apkSigningBlockSizeInFooter);
                    }
                    // Adds the leading size field. For example, a footer size of 4088 gives a
                    // 4096-byte block that starts 4096 bytes before the central directory.
                    long totalSize = (int) (apkSigningBlockSizeInFooter + 8);
                    long apkSigningBlockOffset = centralDirOffset - totalSize;
                    // A negative offset means the declared size reaches past the start of the
                    // file.
                    if (apkSigningBlockOffset < 0) {
                        throw new SignatureNotFoundException(
                                "APK Signing Block offset out of range: " + apkSigningBlockOffset);
                    }
                    apk.position(apkSigningBlockOffset);
                    ByteBuffer apkSigningBlock = ByteBuffer.allocate((int) totalSize);
                    apk.read(apkSigningBlock);
                    apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);

                    // After the full read, the first 8 bytes hold the header copy of the size. The
                    // two copies must agree for the block boundaries to be trusted.
                    long apkSigningBlockSizeInHeader = apkSigningBlock.getLong(0);
                    if (apkSigningBlockSizeInHeader != apkSigningBlockSizeInFooter) {
                        throw new SignatureNotFoundException(
                                "APK Signing Block sizes in header and footer do not match: "
                                        + apkSigningBlockSizeInHeader + " vs " + apkSigningBlockSizeInFooter);
                    }
                    // The buffer's position is left where the read stopped. parseSigningBlockPairs
                    // relies on capacity and absolute positions instead of that position.
                    return new ApkSigningBlock(apkSigningBlock, apkSigningBlockOffset);
                }
            }
        }
    }

    /**
     * Splits the pairs area of a full signing block, from byte 8 up to capacity - 24, into a map
     * from id to value slice, kept in file order. Each pair is an 8-byte length, then a 4-byte id,
     * then a value of length - 4 bytes.
     */
    public static LinkedHashMap parseSigningBlockPairs(ByteBuffer apkSigningBlock) throws SignatureNotFoundException {
        // Every length and id is read in the buffer's own order, so the order must match the
        // little-endian layout.
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        // Despite its name, sizeInPairs is the end index of the pairs area (capacity minus the
        // 24-byte footer), not its length. It must not be below the start index 8.
        int sizeInPairs = apkSigningBlock.capacity() - 8 - 16;
        if (sizeInPairs < 8) {
            throw new IllegalArgumentException("end < start: " + sizeInPairs + " < " + 8);
        }
        int capacity = apkSigningBlock.capacity();
        if (sizeInPairs > capacity) {
            throw new IllegalArgumentException("end > capacity: " + sizeInPairs + " > " + capacity);
        }
        // Saved so the caller's buffer is returned with its limit and position unchanged after
        // slicing.
        int originalLimit = apkSigningBlock.limit();
        int originalPosition = apkSigningBlock.position();
        ByteBuffer pairs;
        try {
            apkSigningBlock.position(0);
            apkSigningBlock.limit(sizeInPairs);
            apkSigningBlock.position(8);
            // The slice covers bytes 8 through sizeInPairs but is indexed from 0. A new slice is
            // big-endian, which is why the order is set again.
            pairs = apkSigningBlock.slice();
            pairs.order(apkSigningBlock.order());
        }
        finally {
            // Runs even if slicing throws, so the caller's buffer state is always restored.
            apkSigningBlock.position(0);
            apkSigningBlock.limit(originalLimit);
            apkSigningBlock.position(originalPosition);
        }

        LinkedHashMap result = new LinkedHashMap();
        int pairIndex = 0;

        while (pairs.hasRemaining()) {
            ++pairIndex;
            // A trailing fragment of fewer than 8 bytes cannot hold a length, so it is rejected
            // rather than ignored.
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + pairIndex);
            }

            long lenLong = pairs.getLong();
            // A length under 4 cannot hold the id, and anything above Integer.MAX_VALUE cannot
            // index a buffer.
            if (lenLong < 4 || lenLong > Integer.MAX_VALUE) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + pairIndex + " size out of range: " + lenLong);
            }
            int len = (int) lenLong;
            // Computed right after the length is read. For a pair at position 0 with length 12,
            // the id is at 8, the 8-byte value is at 12, and the next pair starts at 20.
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + pairIndex + " size out of range: " + len + ", available: " + pairs.remaining());
            }

            Integer id = pairs.getInt();
            int valueSize = len - 4;
            if (valueSize < 0) {
                throw new IllegalArgumentException("size: " + valueSize);
            }

            int pairsLimit = pairs.limit();
            int valuePosition = pairs.position();
            int newPosition = valuePosition + valueSize;
            // Also catches int overflow, since a wrapped sum would fall below valuePosition.
            if (newPosition < valuePosition || newPosition > pairsLimit) {
                throw new BufferUnderflowException();
            }
            // Narrowing the limit lets slice cover exactly the value bytes. The slice shares
            // content with the block, so writes to either buffer show up in both.
            pairs.limit(newPosition);

            ByteBuffer value;
            try {
                value = pairs.slice();
                value.order(pairs.order());
                pairs.position(newPosition);
            } finally {
                // The limit is restored even if slicing fails, so later pairs stay readable.
                pairs.limit(pairsLimit);
            }

            // A repeated id replaces the earlier value, but the entry keeps its first place in the
            // LinkedHashMap order.
            result.put(id, value);
            pairs.position(nextEntryPos);
        }
        return result;
    }

    /**
     * Returns the hex form of the MD5 digest of str's UTF-8 bytes, two characters per byte with
     * the high nibble first; for example, byte 0xA5 writes HEX_DIGITS[10] and then HEX_DIGITS[5].
     * Any exception, including one caused by a null str, yields null.
     */
    private static String md5Hex(String str) {
        try {
            byte[] bytes = str.getBytes("UTF-8");
            if (bytes != null) {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.reset();
                instance.update(bytes);
                byte[] digest = instance.digest();
                if (digest != null) {
                    char[] hexChars = new char[(digest.length * 2)];
                    int length = digest.length;
                    int out = 0;
                    for (int i = 0; i < length; i++) {
                        byte b = digest[i];
                        // out advances by two for each byte. lowIndex is the second slot, and out
                        // then jumps past it.
                        int lowIndex = out + 1;
                        hexChars[out] = HexUtils.HEX_DIGITS[(b >>> 4) & 15];
                        out = lowIndex + 1;
                        hexChars[lowIndex] = HexUtils.HEX_DIGITS[b & 15];
                    }
                    return new String(hexChars);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
