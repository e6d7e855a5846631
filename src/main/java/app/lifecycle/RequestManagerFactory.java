package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.h;

public interface RequestManagerFactory {
    /**
     * Implementations create an h for the given b_2, lifecycle, node and context.
     */
    h build(
            b_2 glide,
            LifecycleTracker lifecycle,
            DeviceInfo2 requestManagerTreeNode,
            Context context);
}
