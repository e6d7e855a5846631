/*
 * Gathers the Kepler login helpers behind one object whose untyped fields change meaning with the
 * role an instance plays. In the cross-process file lock role, source is the path, target the
 * File, resource the RandomAccessFile, and channel and lock the NIO objects. In the override
 * registry role, target is a StringBuilder and resource a HashMap. In the login-result callback
 * role, target is a PassportManager. In the resource-signature check, source is the argument for
 * LogUtil.getSignature. Calling a method of one role on an instance set up for another throws
 * ClassCastException. For the lock, acquireLock comes first and releaseLock undoes it.
 */
package app.kepler.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.braneza.voguemini.view.TaskRunnable;
import com.kepler.jd.login.AuthSuccessActivity;
import com.kepler.jd.sdk.JdView;

import app.passport.PassportManager;
import app.util.CommonUtils;
import kepler.JdViewTask;
import sdk.KeplerHolder;
import security.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.HashMap;

public final class KeplerLoginHelper {
    /**
     * Path string read by createLockFile, or the value passed to LogUtil.getSignature in
     * verifySafeImage.
     */
    public Serializable source;
    /**
     * Set by acquireLock once the lock file exists, and by verifySafeImage to its check result;
     * releaseLock acts only while it is true.
     */
    public boolean ready;
    /**
     * The open FileChannel, and in lock the FileLock taken on it; lock stays null while no lock is
     * held, which acquireLock tests before locking.
     */
    public Object channel;
    public Object lock;
    /**
     * The RandomAccessFile behind the lock, or the HashMap that checkOverride keys by name>class.
     */
    public Object resource;
    /**
     * The lock File, the StringBuilder that checkOverride reuses, or the PassportManager that the
     * login callbacks report to; onFailure and onRedirect clear it.
     */
    public Object target;
    /** The app key sent as kpkey when the shop app is asked to log in. */
    public String signature;

    public static void openScheme(Activity activity, String str) throws Exception {
        KeplerLoginHelper helper = KeplerHolder.helper;
        if (!str.startsWith("weixin:") && !str.startsWith("openapp.jdmobile:")) {
            throw new Exception("scheme is not support".concat(str));
        }
        CommonUtils.logDebug("kepler", str);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        // 805306368 is 0x30000000, that is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP.
        intent.setFlags(805306368);
        activity.startActivity(intent);
    }

    // Remembers the declaring class per method signature; false when an unrelated class already claimed it.
    public boolean checkOverride(Method method, Class cls) {
        // The builder is reset and reused on every call. For a method run checked against class
        // com.a.Impl, the key is run>com.a.Impl, whatever class declares run.
        StringBuilder sb = (StringBuilder) this.target;
        sb.setLength(0);
        sb.append(method.getName());
        sb.append('>');
        sb.append(cls.getName());
        String key = sb.toString();
        Class<?> declaringClass = method.getDeclaringClass();
        HashMap hashMap = (HashMap) this.resource;
        // put returns the class stored before, so one call both reads and replaces the entry.
        Class previous = (Class) hashMap.put(key, declaringClass);
        // A more specific declaring class wins: with Base stored and Impl extends Base arriving,
        // Base.isAssignableFrom(Impl) is true and Impl stays. The same class twice also returns
        // true.
        if (previous == null || previous.isAssignableFrom(declaringClass)) {
            return true;
        }
        // Otherwise the earlier class is put back, so a rejected method never displaces it.
        hashMap.put(key, previous);
        return false;
    }

    /**
     * Posts a JdViewTask with mode 1 through JdView.c of the manager's view, and does nothing when
     * target holds no manager. Unlike onFailure and onRedirect, it leaves target set.
     */
    public void onAuthSuccess(AuthSuccessActivity authSuccessActivity) {
        PassportManager passportManager = (PassportManager) this.target;
        if (passportManager != null) {
            CommonUtils.logDebug("kepler", "appXXX，启动H5");
            JdView.c((JdView) passportManager.target).post(new JdViewTask(passportManager, 1));
        }
    }

    /**
     * Each step has its own try, so a failing release or close does not stop the later ones. A
     * field is nulled only after its step succeeds.
     */
    public void releaseLock() {
        if (this.ready) {
            // The lock is released first because FileLock.release throws ClosedChannelException
            // once its channel is closed.
            try {
                FileLock fileLock = (FileLock) this.lock;
                if (fileLock != null) {
                    fileLock.release();
                    this.lock = null;
                }
            } catch (IOException unused) {
            }
            try {
                AbstractInterruptibleChannel fileChannel = (FileChannel) this.channel;
                if (fileChannel != null) {
                    fileChannel.close();
                    this.channel = null;
                }
            } catch (IOException unused2) {
            }
            // The file is closed last, after the channel obtained from it.
            try {
                RandomAccessFile randomAccessFile = (RandomAccessFile) this.resource;
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                    this.resource = null;
                }
            } catch (IOException unused3) {
            }
        }
    }

    /**
     * Keeps the File for source in target and creates it if missing. If that throws, creation is
     * tried once more when the file still does not exist, and a second failure is ignored. Returns
     * whether the file exists afterwards.
     */
    public boolean createLockFile() {
        try {
            File file = new File((String) this.source);
            this.target = file;
            if (!file.exists()) {
                ((File) this.target).createNewFile();
            }
        } catch (Exception unused) {
            if (!((File) this.target).exists()) {
                try {
                    ((File) this.target).createNewFile();
                } catch (Exception unused2) {
                }
            }
        }
        Object obj = this.target;
        return ((File) obj) != null && ((File) obj).exists();
    }

    public void acquireLock() {
        // The || short-circuits: once ready is true, createLockFile is not run again. Otherwise
        // its result is stored in ready, so a missing file leaves ready false and skips locking.
        if (this.ready || (this.ready = createLockFile())) {
            try {
                // The lock == null test keeps one instance from locking the same file twice.
                if (((File) this.target) != null && this.lock == null) {
                    this.resource = new RandomAccessFile((File) this.target, "rw");
                    this.channel = ((RandomAccessFile) this.resource).getChannel();
                    // FileChannel.lock takes an exclusive lock on the whole file and blocks until
                    // no other process holds one, so this call can wait indefinitely.
                    this.lock = ((FileChannel) this.channel).lock();
                }
            } catch (Exception e) {
                // Failures are only printed, and fields assigned before the failure stay set;
                // releaseLock closes whichever of them are non-null.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets jdView.m to false and posts a TaskRunnable with the failure code i and mode 1 for the
     * manager held in target.
     */
    public void onFailure(int i) {
        PassportManager passportManager = (PassportManager) this.target;
        if (passportManager != null) {
            JdView jdView = (JdView) passportManager.target;
            jdView.m = false;
            JdView.c(jdView).post(new TaskRunnable(passportManager, i, 1));
        }
        // Clearing target turns any later onFailure, onRedirect or onAuthSuccess on this instance
        // into a no-op, as each checks it for null.
        this.target = null;
        this.resource = null;
    }

    /**
     * Works like onFailure, but also sets n to true and logs both lines unconditionally. It posts
     * a JdViewTask with mode 0 instead of a TaskRunnable.
     */
    public void onRedirect() {
        PassportManager passportManager = (PassportManager) this.target;
        if (passportManager != null) {
            JdView jdView = (JdView) passportManager.target;
            jdView.m = false;
            jdView.n = true;
            CommonUtils.logDebug("kepler", "redirect_url:" + jdView.q);
            CommonUtils.logError("kepler", "cookie is null");
            JdView.c(jdView).post(new JdViewTask(passportManager, 0));
        }
        this.target = null;
        this.resource = null;
    }

    /**
     * Reads the app's raw resource named safe in full, turns it into lowercase hex and compares
     * that with what LogUtil.getSignature returns for context and source. The result is stored in
     * ready and returned. A null context, a missing resource or any exception gives false.
     */
    public boolean verifySafeImage(Context context) {
        String str = (String) this.source;
        boolean z = false;
        if (context != null) {
            try {
                int identifier = context.getResources().getIdentifier("safe", "raw", context.getPackageName());
                // getIdentifier returns 0 when the package has no such resource.
                if (identifier == 0) {
                    Log.e("kepler", "安全图片的资源Ridsdk_safe不是一个有效的资源ID");
                } else {
                    Log.e("kepler", "Ridsdk_safe:" + identifier);
                    InputStream openRawResource = context.getResources().openRawResource(identifier);
                    if (openRawResource != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // A read error ends the loop early, and the bytes read so far are still
                        // compared.
                        try {
                            while (true) {
                                int read = openRawResource.read();
                                if (read == -1) {
                                    break;
                                }
                                byteArrayOutputStream.write(read);
                            }
                        } catch (Exception unused) {
                        } finally {
                            try {
                                openRawResource.close();
                            } catch (IOException unused3) {
                            }
                        }
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        if (byteArray != null) {
                            int length = byteArray.length;
                            String str2 = "";
                            for (int i = 0; i < length; i++) {
                                // Masking with 255 maps a negative byte to 0..255, and single hex
                                // digits get a leading zero. Bytes 0x0A and 0xFF therefore give
                                // 0aff, always two characters per byte.
                                String hexString = Integer.toHexString(byteArray[i] & 255);
                                if (hexString.length() == 1) {
                                    str2 = str2 + "0" + hexString;
                                } else {
                                    str2 = str2 + hexString;
                                }
                            }
                            CommonUtils.logDebug("kepler", "image-:" + str2);
                            String signature = LogUtil.getSignature(context, str);
                            CommonUtils.logDebug("kepler", "get-:" + signature);
                            // equals is case-sensitive, so the signature must be lowercase hex of
                            // exactly these bytes. A null signature throws here, and the outer
                            // catch leaves the result false.
                            if (signature.equals(str2)) {
                                z = true;
                            }
                        }
                    }
                }
            } catch (Exception unused2) {
            }
        }
        this.ready = z;
        return z;
    }
}
