package auth;

import login.task.AuthPageListenerAdapter;

/**
 * State of the one-key login SDK: the listener of actions on its authorisation page.
 */
public final class SdkState {
    public static AuthPageListenerAdapter actionListener;

    private SdkState() {
    }
}
