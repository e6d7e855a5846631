package app.magazine2;

import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;

/**
 * A tiny mutable holder referencing the enclosing {@link MgzDetailedActivity}.
 */
public final class DetailedActivityHolder {
    /** The activity itself. */
    public MgzDetailedActivity activity;
}
