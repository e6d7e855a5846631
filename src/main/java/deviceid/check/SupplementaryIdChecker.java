/*
 * Checks id-service support according to kind. Kind 0 looks for the com.asus.msa.SupplementaryDID
 * package. Any other kind looks for com.qiku.id and, if the package manager returns no info, falls
 * back to a binder call. The no-argument constructor sets kind 2 and leaves the public context
 * field null, so that instance reports false until context is assigned.
 */
package deviceid.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dispatch.ActionDispatcher;

import deviceid.DeviceIdChecker;

/**
 * Kind 0 checks the Asus supplementary id service; any other kind checks the Qiku id service.
 */
public final class SupplementaryIdChecker implements DeviceIdChecker {
    public final int kind;
    public Context context;

    /**
     * Kind 2 takes the default branch, which returns false at once while context is null.
     */
    public SupplementaryIdChecker() {
        kind = 2;
    }

    @Override
    public boolean isSupported() {
        switch (kind) {
            case 0: {
                boolean checkSuccess = false;
                if (this.context != null) {
                    try {
                        if (this.context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null) {
                            checkSuccess = true;
                        }
                    } catch (Exception unused) {
                    }
                }
                return checkSuccess;
            }
            default: {
                boolean checkSuccess = false;
                if (this.context == null) {
                    return false;
                }
                try {
                    PackageInfo packageInfo = this.context.getPackageManager()
                            .getPackageInfo("com.qiku.id", 0);
                    // A missing package throws rather than returning null. The binder fallback
                    // therefore runs only when getPackageInfo returns null without throwing. A
                    // throw jumps to the outer catch with false.
                    if (packageInfo != null) {
                        checkSuccess = true;
                    } else {
                        // ActionDispatcher built with 21 supplies the target, cast to IBinder. A
                        // null target leaves the result false.
                        IBinder binder = (IBinder) new ActionDispatcher(21).target;

                        if (binder != null) {
                            // Both parcels come from the pool and are recycled in finally, whether
                            // the transaction succeeds or throws.
                            Parcel request = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // Transaction code 2 is sent with an empty request. Support is
                                // claimed only when the reply's first int is exactly 1; a reply of
                                // 0 or 2 gives false.
                                binder.transact(2, request, reply, 0);
                                checkSuccess = reply.readInt() == 1;
                            } catch (RemoteException e) {
                                // A RemoteException is printed and the result stays false.
                                e.printStackTrace();
                            } finally {
                                request.recycle();
                                reply.recycle();
                            }
                        }
                    }
                } catch (Exception unused) {
                }
                return checkSuccess;
            }
        }
    }


    /**
     * The context is stored as given, with no application-context conversion.
     */
    public SupplementaryIdChecker(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
