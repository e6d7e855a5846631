package app.navigation;

/**
 * Push alias/tag work run once the push client is ready. Callers invoke onAliasSet();
 * implementers override whichever of the three steps they carry, and the defaults pass the call
 * on down the chain (onAliasSet, then initJPushAlias, then work), which ends at work().
 */
public interface AliasCallback {
    default void onAliasSet() {
        initJPushAlias();
    }

    default void initJPushAlias() {
        work();
    }

    default void work() {
    }
}
