package authsdk;

import login.task.AuthPageListenerAdapter;

/**
 * State of the one-key login SDK: the listener of its authorisation page.
 */
public final class SdkState {
    public static AuthPageListenerAdapter authPageListener;

    private SdkState() {
    }
}
