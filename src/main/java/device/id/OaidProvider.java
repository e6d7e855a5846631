/*
 * Obtains a device id from another app's bound service. isSupported binds to the configured
 * package, class and action, blocks until the connection arrives, and wraps the binder in an
 * IdServiceProxy; getId then queries it with this app's package name and signing-certificate hash.
 * The id and the install check are kept in static fields, so they are shared by every instance.
 * getId returns the cached or null value until isSupported has set the connection's service.
 */
package device.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import app.auth.callback.AnalyticsTracker;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public final class OaidProvider implements IdSource {
    public final String servicePackage;
    public final String serviceClass;
    public final String serviceAction;
    public final String interfaceDescriptor;
    public IdServiceConnection serviceConnection;
    /**
     * Initial latch of a new connection. Each bind in isSupported replaces it with a fresh latch, so
     * every bind waits for its own connection.
     */
    public static final CountDownLatch serviceLatch = new CountDownLatch(1);
    public static String cachedOaid;
    public String signatureHash;
    public String cachedPackage;
    public static boolean appInstalled;
    public static boolean installChecked;

    public OaidProvider(String servicePackage, String serviceClass, String serviceAction, String interfaceDescriptor) {
        this.servicePackage = servicePackage;
        this.serviceClass = serviceClass;
        this.serviceAction = serviceAction;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    // SHA-1 hex of the first signing certificate of the package.
    public final String getSignatureHash(Context context) {
        // The hash is computed once per instance; a failure leaves it null, so the next call tries
        // again.
        if (TextUtils.isEmpty(signatureHash)) {
            try {
                if (TextUtils.isEmpty(cachedPackage)) {
                    cachedPackage = AnalyticsTracker.getInstance().getPackageName(context);
                }
                cachedPackage = cachedPackage;
                Signature[] signatures = context.getPackageManager().getPackageInfo(cachedPackage, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null && signatures.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
                    for (byte value : digest) {
                        // Masking to 0-255 and setting bit 8 keeps two hex digits: byte 0x0A
                        // becomes 0x10A, "10a", then "0a"; byte -1 becomes 0x1FF and "ff".
                        String hex = Integer.toHexString(value & 255 | 256).substring(1, 3);
                        builder.append(hex);
                    }

                    signatureHash = builder.toString();
                }
            } catch (Throwable ignored) {
            }
        }

        return signatureHash;
    }

    @Override
    public final String getId(Context context) {
        // Queries only when nothing is cached and isSupported has already attached a proxy;
        // otherwise the cached value, possibly null, is returned unchanged.
        if (TextUtils.isEmpty(cachedOaid) && serviceConnection != null && serviceConnection.service != null) {
            try {
                if (TextUtils.isEmpty(cachedPackage)) {
                    cachedPackage = AnalyticsTracker.getInstance().getPackageName(context);
                }

                cachedOaid = serviceConnection.service.queryId(cachedPackage, this.getSignatureHash(context));
                if (!TextUtils.isEmpty(cachedOaid)) {
                    // The service is unbound once a non-empty id is obtained; an empty reply keeps
                    // the binding for a later try.
                    context.unbindService(serviceConnection);
                }
            } catch (Throwable ignored) {
            }

            return cachedOaid;
        }

        return cachedOaid;
    }

    @Override
    public boolean isSupported(Context context) {
        boolean result;
        if (context != null && !TextUtils.isEmpty(servicePackage)) {
            // One connection object is reused across calls, so a later bind reuses its fields.
            if (serviceConnection == null) {
                IdServiceConnection connection = new IdServiceConnection();
                connection.descriptor = interfaceDescriptor;
                connection.latch = serviceLatch;
                serviceConnection = connection;
            }

            Intent intent = new Intent();
            // Without a class name the intent targets the package alone; an action narrows it
            // further when set.
            if (TextUtils.isEmpty(serviceClass)) {
                intent.setPackage(servicePackage);
            } else {
                intent.setComponent(new ComponentName(servicePackage, serviceClass));
            }

            if (!TextUtils.isEmpty(serviceAction)) {
                intent.setAction(serviceAction);
            }

            // An already attached proxy answers true without binding again.
            if (serviceConnection.service != null) {
                return true;
            }

            try {
                // A fresh latch for each bind, because a counted-down latch cannot be reset. await
                // has no timeout and Android delivers onServiceConnected on the main thread, so
                // this method must run off the main thread.
                serviceConnection.latch = new CountDownLatch(1);
                result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (!result) {
                    return false;
                }
                serviceConnection.latch.await();
                IdServiceProxy proxy = null;
                IBinder binder = serviceConnection.binder;
                if (binder != null) {
                    String descriptor = serviceConnection.descriptor;
                    // A binder living in this process returns its own IdServiceProxy; otherwise a
                    // new proxy sends transactions over the binder with the same descriptor.
                    IInterface local = binder.queryLocalInterface(descriptor);
                    if (local instanceof IdServiceProxy) {
                        proxy = (IdServiceProxy) local;
                    } else {
                        IdServiceProxy remoteProxy = new IdServiceProxy();
                        remoteProxy.remote = binder;
                        remoteProxy.descriptor = descriptor;
                        proxy = remoteProxy;
                    }
                }

                serviceConnection.service = proxy;
                return result;
            } catch (Throwable ignored) {
            }

            return false;
        }

        return false;
    }

    @Override
    public boolean isInstalled(Context context) {
        // Once a check has completed, the cached answer is returned without asking the
        // PackageManager again.
        if (installChecked) {
            return appInstalled;
        }

        if (context != null && !TextUtils.isEmpty(servicePackage)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(servicePackage, 0);
                // Version code 1 or higher counts as installed; a missing package throws and
                // yields false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return packageInfo != null && packageInfo.getLongVersionCode() >= 1;
                }

                appInstalled = packageInfo != null && packageInfo.versionCode >= 1;
            } catch (Throwable ignored) {
                return false;
            }
        } else {
            appInstalled = false;
        }
        installChecked = true;
        return appInstalled;
    }
}
