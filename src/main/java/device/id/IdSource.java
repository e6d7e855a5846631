/*
 * A pluggable device-id source with support and install checks.
 */
package device.id;

import android.content.Context;

public interface IdSource {
    String getId(Context context);

    boolean isSupported(Context context);

    boolean isInstalled(Context context);
}
