/*
 * Stateless static helpers for copying and deleting directory trees, reading a text file, MD5 hex
 * digests, URL encoding, an HTTP GET, finding an AppCompatActivity behind a Context, UTF-8
 * conversion and formatting a duration. None of the helpers calls another except for
 * self-recursion, and none keeps shared state, so they can be used in any order. Failures are
 * handled per helper: some print a stack trace and return null, false or an empty string, while
 * others rethrow as runtime exceptions.
 */
package app.util4;

import app.message.StringHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Formatter;
import java.util.Locale;

import x.LogUtil;

public abstract class CommonUtils implements Utilities {
    public static final int NONE = 0;

    /**
     * 复制目录
     */
    public static void copyDirectory(String srcDir, String destDir) {
        // destDir is created first so the output streams have a parent. Any exception, including
        // the one thrown when list() returns null because srcDir is not a directory, ends the
        // whole copy, and files already copied stay in place.
        try {
            (new File(destDir)).mkdirs();
            File directory = new File(srcDir);
            String[] files = directory.list();
            for (String file : files) {
                File sourceFile;
                // Only the source path checks for a trailing separator; destination paths always
                // use "/".
                if (srcDir.endsWith(File.separator)) {
                    sourceFile = new File(srcDir + file);
                } else {
                    sourceFile = new File(srcDir + File.separator + file);
                }
                if (sourceFile.isFile()) {
                    FileInputStream input = new FileInputStream(sourceFile);
                    try {
                        FileOutputStream output = new FileOutputStream(destDir + "/" + (sourceFile.getName()));
                        try {
                            // Copies in 5 KB chunks until read() returns -1 at end of stream.
                            byte[] b = new byte[1024 * 5];
                            int len;
                            while ((len = input.read(b)) != -1) {
                                output.write(b, 0, len);
                            }
                            output.flush();
                        } finally {
                            // The nested finally blocks close both streams even when a read or
                            // write throws.
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
                if (sourceFile.isDirectory()) {
                    // Subdirectories are copied depth-first by recursing with "/"-joined paths.
                    copyDirectory(srcDir + "/" + file, destDir + "/" + file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除目录
     */
    public static boolean deleteDirectory(String dirPath) {
        // 如果dirPath不以文件分隔符结尾，自动添加文件分隔符
        if (!TextUtils.isEmpty(dirPath) && !dirPath.contains("../")) {
            // Empty paths and any path containing "../" return false before anything is touched.
            if (!dirPath.endsWith(File.separator)) {
                dirPath = StringHelper.plus2(dirPath, File.separator);
            }
            File dirFile = new File(dirPath);
            // 如果dir对应的文件不存在，或者不是一个目录，则退出
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            // Deletion is depth-first: files are removed directly and subdirectories recursively.
            // The first failure stops the loop and returns false, leaving the remaining entries in
            // place.
            boolean flag = true;
            // 删除文件夹下的所有文件(包括子目录)
            File[] files = dirFile.listFiles();
            for (File file : files) {
                // 删除子文件
                if (file.isFile()) {
                    String path = file.getAbsolutePath();
                    // Each child file's absolute path is checked again against "../" before
                    // deletion.
                    if (!TextUtils.isEmpty(path) && !path.contains("../")) {
                        File f2d = new File(path);
                        if (f2d.isFile() && f2d.exists()) {
                            flag = f2d.delete();
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                    if (!flag) {
                        break;
                    }
                } else {
                    // 删除子目录
                    flag = deleteDirectory(file.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            if (!flag) {
                return false;
            }
            // 删除当前目录
            return dirFile.delete();
        }
        return false;
    }

    public static final String rangeEmptyMessage(Number from, Number until) {
        // For example, from 5 and until 5 give "Random range is empty: [5, 5).".
        return "Random range is empty: [" + from + ", " + until + ").";
    }


    /**
     * Returns null when the file is missing or cannot be opened. Lines are joined without
     * separators, so "a\nb" becomes "ab", and a read error part-way returns the text gathered so
     * far.
     */
    public static String readFileToString(String path) {
        String message = null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (bufferedReader == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        message = stringBuilder.toString();
        return message;
    }

    /**
     * Each digest byte becomes two lowercase hex characters, high nibble first, so MD5's 16 bytes
     * give 32 characters. Any exception, such as from null data, returns "".
     */
    public static String md5Hex(byte[] data) {
        String hexstr;
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] bytes = digest.digest();
            int j=bytes.length;
            char [] chars=new char[j*2];
            int k=0;
            for (int i = 0; i < j; i++) {
                byte byte0=bytes[i];
                // The byte is promoted to int with sign extension before >>>, and & 0xf keeps only
                // the low four bits. For example, 0xA5 gives 'a' then '5'.
                chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                chars[k++] = hexDigits[byte0 & 0xf];
            }
            hexstr=new String(chars);
            return hexstr;
        } catch (Exception e) {
            return "";
        }
    }

    public static String urlEncode(String url) {
        String result = "";
        try {
            // Uses form encoding, so "a b&c" becomes "a+b%26c". If encoding fails, for example on
            // null input, the method returns "".
            result = URLEncoder.encode(url, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static String httpGet(String urlStr) {
        LogUtil.log("d","get url = " + urlStr);
        HttpURLConnection connection = null;
        OutputStreamWriter out = null;
        try {
            connection = (HttpURLConnection)new URL(urlStr).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            // Connect and read each time out after 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 throws, and the catch below wraps that exception again, so
            // callers see the status message as the cause.
            if (connection.getResponseCode() != 200) {
                throw new RuntimeException("http request exception, response code: "+ connection.getResponseCode());
            } else {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte buff[] = new byte[1024];
                int hasRead;
                while ((hasRead = inputStream.read(buff)) != -1) {
                    baos.write(buff, 0, hasRead);
                }
                connection.getContentType();
                // The body is decoded as UTF-8 whatever content type the server reports.
                String ret = baos.toString("utf-8");
                return ret;
            }
        } catch (Throwable error) {
            throw new RuntimeException(error);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {}
            }

            if (connection != null) {
                try {
                    // The connection is always disconnected, whether the request succeeds or
                    // throws.
                    connection.disconnect();
                } catch (Exception disconnectError) {}
            }

        }
    }

    public static AppCompatActivity findActivity(Context context) {
        if (context == null) {
            return null;
        }

        // Walks down the chain of androidx ContextThemeWrapper base contexts until it finds an
        // AppCompatActivity. Any other context type, or a null base, ends the walk with null.
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }

        if (context instanceof ContextThemeWrapper) {
            return findActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

    public static byte[] toUtf8Bytes(String str) {
        byte[] result = null;
        // Null input gives null output, and an UnsupportedEncodingException is rethrown as
        // IllegalStateException. fromUtf8Bytes follows the same rules.
        if (str == null) {
            return null;
        }
        try {
            result = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            //以子系统设置异常类型(IllegalStateException)处理
            throw new IllegalStateException("UTF-8: " + e);
        }
        return result;
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        String result = null;
        if (bytes == null) {
            return null;
        }
        try {
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //以子系统设置异常类型(IllegalStateException)处理
            throw new IllegalStateException("UTF-8: " + e);
        }
        return result;
    }


    public static String formatDuration(int msec) {
        String result = "00:00";
        // Values of 0 or less, or of a full day (86,400,000 ms) or more, return "00:00".
        if (msec > 0 && msec < 86400000) {
            int secondsInMilli = 1000;
            int minutesInMilli = secondsInMilli * 60;
            int hoursInMilli = minutesInMilli * 60;
            int elapsedHours = msec / hoursInMilli;
            msec = msec % hoursInMilli;
            int minutes = msec / minutesInMilli;
            msec = msec % minutesInMilli;
            // Leftover milliseconds are dropped. For example, 3,725,000 ms gives 1 h, 2 min, 5 s,
            // which is "1:02:05", while 65,000 ms gives "01:05".
            int seconds = msec / secondsInMilli;
            Formatter formatter;
            StringBuilder builder;
            String hoursString;
            String self = null;
            builder = new StringBuilder();
            // Numbers are formatted with the default locale, so the digits follow that locale.
            formatter = new Formatter(builder, Locale.getDefault());
            hoursString = null;
            if (elapsedHours > 0) {
                self = formatter.format("%d:%02d:%02d", elapsedHours, minutes, seconds).toString();
            } else {
                hoursString = formatter.format("%02d:%02d", minutes, seconds).toString();
            }
            result = (elapsedHours > 0) ? self : hoursString;
        }
        return result;
    }

}
