package app.magazine2;

import app.host.HostActivity;

/**
 * A tiny mutable holder referencing the enclosing activity.
 */
public final class ActivityHolder {
    /** The activity itself. */
    public HostActivity activity;
}
