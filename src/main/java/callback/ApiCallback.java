package callback;

import listener.ShareResultCallback;

/**
 * Callback of a third-party (share SDK) sign-in request; actions 14 to 16 hand it on as a
 * share result callback.
 */
public interface ApiCallback extends ShareResultCallback {
}
