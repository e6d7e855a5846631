package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public interface RequestManagerFactory {
    /**
     * Implementations create a request manager for the given Glide, lifecycle, node and context.
     */
    RequestManager build(
            Glide glide,
            LifecycleTracker lifecycle,
            ConfigHolder requestManagerTreeNode,
            Context context);
}
